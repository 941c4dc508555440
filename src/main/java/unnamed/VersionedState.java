package unnamed;

/** A state carrying the version it was made at. */
public class VersionedState {
    public final long version;

    public VersionedState(long version) {
        this.version = version;
    }
}
