/*
 * Helper whose illegal method never returns normally.
 */
package unnamed;

public final class Args {
    /**
     * Always throws IllegalArgumentException carrying the given message.
     */
    public static void illegal(String message) {
        throw new IllegalArgumentException(message);
    }
}
