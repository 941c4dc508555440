package unnamed;

import java.util.concurrent.ScheduledFuture;

/** A scheduled repeating job; cancel stops it. */
public final class RepeatingTask {
    public ScheduledFuture<?> future;
    public boolean running;

    public void cancel() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
        running = false;
    }
}
