/*
 * Wraps a session error listener until close drops it; after that, run ignores errors and isClosed
 * returns true.
 */
package unnamed;

/** A session error listener that stops forwarding once closed. */
public final class ErrorListenerHandle implements SessionErrorListener {
    private SessionErrorListener listener;

    public ErrorListenerHandle(SessionErrorListener listener) {
        this.listener = listener;
    }

    public boolean isClosed() {
        return listener == null;
    }

    public void close() {
        listener = null;
    }

    @Override
    public void run(PipelineError error) {
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        SessionErrorListener target = listener;
        if (target != null) {
            target.run(error);
        }
    }
}
