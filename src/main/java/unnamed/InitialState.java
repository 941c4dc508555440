/*
 * A VersionedState subclass that only passes its version to the superclass.
 */
package unnamed;

public class InitialState extends VersionedState {
    public InitialState(long version) {
        super(version);
    }
}
