package unnamed;

/**
 * Throws the exceptions that callers name by intent, so call sites stay one line.
 */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    // For checked exceptions that the caller knows cannot happen.
    public static void handle(Throwable e) {
        throw new AssertionError(e);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
