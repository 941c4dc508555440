/*
 * A versioned state with no members beyond the version it passes up.
 */
package unnamed;

public class ActiveState extends VersionedState {
    public ActiveState(long version) {
        super(version);
    }
}
