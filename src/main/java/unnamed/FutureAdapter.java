package unnamed;

public final class FutureAdapter {
    // The task gets the completer of a new future; what it returns tags the completer, and what
    // it throws fails the future.
    public static CompleterFuture create(CaseTask task) {
        FutureCompleter completer = new FutureCompleter();
        CompleterFuture future = new CompleterFuture(completer);
        completer.future = future;
        completer.cancellationFuture = new SettableResult();
        try {
            completer.tag = task.attach(completer);
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }
}
