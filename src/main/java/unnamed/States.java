package unnamed;

public final class States {
    /** No state yet. */
    public static final VersionedState EMPTY = new VersionedState(0);

    // States are kept as their ordinal.
    public static int ordinal(int state) {
        return state;
    }
}
