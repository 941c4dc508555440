package unnamed;

// An already completed future; kind 1 is failed with the error.
public final class FailedFuture extends PendingFuture {
    public final int kind;

    public FailedFuture(int kind, Throwable error) {
        this.kind = kind;
        finish(null, error);
    }
}
