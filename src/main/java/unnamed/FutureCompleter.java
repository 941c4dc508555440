/*
 * Both set and setException hand off to CompleterFuture.finish, passing null for the absent side,
 * and return whatever finish returns.
 */
package unnamed;

// Completes the future it was made for.
public final class FutureCompleter implements ResultCompleter {
    public CompleterFuture future;
    public SettableResult cancellationFuture;
    public Object tag;

    @Override
    public boolean set(Object value) {
        return future.finish(value, null);
    }

    @Override
    public boolean setException(Throwable error) {
        return future.finish(null, error);
    }
}
