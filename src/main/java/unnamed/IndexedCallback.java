package unnamed;

/**
 * The log event handed on with a scheduled event; index names which logging call made it.
 */
public final class IndexedCallback implements LogEvent {
    public final int index;

    public IndexedCallback(int index) {
        this.index = index;
    }

    @Override
    public void onScheduleFailed(Exception error) {
        // Client event logging is best effort: the scheduler has logged the dropped event.
    }
}
