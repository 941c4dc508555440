package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread through the owner's main-looper handler.
 */
public final class MainThreadExecutor implements Executor {
    public final SharedWorkHelper owner;

    public MainThreadExecutor(SharedWorkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Runnable task) {
        ((Handler) owner.second).post(task);
    }
}
