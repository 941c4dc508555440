package unnamed;

public final class ExceptionHandler {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
