/*
 * Helpers that always throw: fatal raises an AlertException with the description cut to a short,
 * and illegalState a bare IllegalStateException.
 */
package unnamed;

public final class Failures {
    public static void fatal(int description, String message, Throwable cause) throws AlertException {
        throw new AlertException((short) description, message, cause);
    }

    public static void illegalState() {
        throw new IllegalStateException();
    }
}
