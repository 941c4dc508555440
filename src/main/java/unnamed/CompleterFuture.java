/*
 * Completes exceptionally by passing a null value and the error to finish, and returns whatever
 * finish reports.
 */
package unnamed;

// The future a FutureCompleter completes.
public final class CompleterFuture extends PendingFuture {
    public final FutureCompleter completer;

    public CompleterFuture(FutureCompleter completer) {
        this.completer = completer;
    }

    public boolean setException(Throwable error) {
        return finish(null, error);
    }
}
