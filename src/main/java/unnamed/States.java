package unnamed;

public final class States {
    // States are kept as their ordinal.
    public static int ordinal(int state) {
        return state;
    }
}
