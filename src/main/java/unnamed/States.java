package unnamed;

public final class States {
    /** No state yet. */
    public static final VersionedState EMPTY = new VersionedState(0);
}
