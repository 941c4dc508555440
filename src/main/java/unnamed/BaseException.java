package unnamed;

/**
 * Unchecked base of the library's own failures; code is 0 unless a caller gives one.
 */
public class BaseException extends RuntimeException {
    public final int code;

    public BaseException(String message, int code) {
        super(message);
        this.code = code;
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }

    public BaseException(Throwable cause) {
        super(cause);
        this.code = 0;
    }
}
