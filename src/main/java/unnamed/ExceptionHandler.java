package unnamed;

/**
 * Throws the exceptions that callers raise by message.
 */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
