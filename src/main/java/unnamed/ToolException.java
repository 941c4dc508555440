/*
 * Final exception whose three constructors forward a message, a cause, or both to BaseException.
 */
package unnamed;

public final class ToolException extends BaseException {
    public ToolException(String message) {
        super(message, 0);
    }

    public ToolException(String message, Throwable cause) {
        super(message, cause);
    }

    public ToolException(Throwable cause) {
        super(cause);
    }
}
