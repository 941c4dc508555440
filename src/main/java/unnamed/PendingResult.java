/*
 * A one-shot result completed by a value, an error, or true through signal. Only the first
 * completion counts; later ones are ignored silently. Runnables passed to whenDone run on the
 * completing thread, or right away on the caller's thread if the result is already done.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// A result that completes once; the runnables waiting on it run when it does.
public class PendingResult {
    public boolean done;
    public Object value;
    public Throwable error;
    private final List<Runnable> waiting = new ArrayList<>();

    public synchronized boolean isSuccessful() {
        // A completion with a null error counts as success even when the value itself is null.
        return done && error == null;
    }

    // A signal completes the result with true.
    public void signal() {
        complete(Boolean.TRUE);
    }

    public void complete(Object value) {
        finish(value, null);
    }

    public void fail(Throwable error) {
        finish(null, error);
    }

    public void whenDone(Runnable runnable) {
        synchronized (this) {
            if (!done) {
                waiting.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    private void finish(Object value, Throwable error) {
        List<Runnable> run;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.value = value;
            this.error = error;
            // The runnables are copied under the lock and run outside it, so a runnable can call
            // isSuccessful or whenDone without waiting on this monitor.
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }
}
