/*
 * Throws IllegalStateException with the given message when the condition is false.
 */
package unnamed;

public final class Require {
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
