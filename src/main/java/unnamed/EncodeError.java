/*
 * A checked exception with a message and a cause, as passed to EncoderCallback.report.
 */
package unnamed;

public final class EncodeError extends Exception {
    public EncodeError(String message, Throwable cause) {
        super(message, cause);
    }
}
