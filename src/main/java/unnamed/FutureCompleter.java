package unnamed;

// Completes the future it was made for.
public final class FutureCompleter {
    public CompleterFuture future;
    public SettableResult cancellationFuture;
    public Object tag;

    public boolean set(Object value) {
        return future.finish(value, null);
    }

    public boolean setException(Throwable error) {
        return future.finish(null, error);
    }
}
