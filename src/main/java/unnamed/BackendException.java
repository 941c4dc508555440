package unnamed;

// A backend answer with a failure status.
public final class BackendException extends RuntimeException {
    public final int status;

    public BackendException(int status, String body) {
        super("Backend answered " + status + ": " + body);
        this.status = status;
    }
}
