/*
 * Static precondition checks that throw when a condition is false and return normally when it
 * holds.
 */
package unnamed;

/**
 * Precondition checks.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Accepts any object as the message and calls its toString only on failure; a null message
     * gives an exception with no message.
     */
    public static void check(Object message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message == null ? null : message.toString());
        }
    }

    /**
     * Returns the value unchanged, so the check can wrap an assignment.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
