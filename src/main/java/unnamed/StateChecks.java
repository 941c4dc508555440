package unnamed;

/**
 * Fails an operation that the current value does not allow.
 */
public final class StateChecks {
    private StateChecks() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
