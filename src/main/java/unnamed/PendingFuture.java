/*
 * A one-shot completion: finish records the first value and error pair and fires the queued
 * listeners, and later calls return false. Each listener is posted to its own executor, whether it
 * was added before completion or after.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

// A value or error that arrives once; listeners run on their executors when it does.
public class PendingFuture {
    public boolean done;
    public Object value;
    public Throwable error;
    private final List<Runnable> listeners = new ArrayList<>();

    public synchronized boolean isDone() {
        return done;
    }

    public boolean finish(Object value, Throwable error) {
        List<Runnable> run;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.error = error;
            // Listeners are copied and cleared under the lock, then run outside it, so foreign
            // code never runs while this monitor is held.
            run = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
        return true;
    }

    public void addListener(Runnable listener, Executor executor) {
        Runnable posted = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(posted);
                return;
            }
        }
        // The future is already done and no later finish will fire this listener, so it is posted
        // at once.
        posted.run();
    }
}
