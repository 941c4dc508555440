/*
 * A VersionedState subclass that only passes its version to the superclass.
 */
package unnamed;

public class FinalState extends VersionedState {
    public FinalState(long version) {
        super(version);
    }
}
