package unnamed;

/**
 * Completes a result once, with a value or an error; each call says whether it completed it.
 */
public interface ResultCompleter {
    boolean set(Object value);

    boolean setException(Throwable error);
}
