/*
 * Forwards the result or failure of a font load to a LoadListener, then shuts the loading executor
 * down.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

// Passes the load outcome on, then shuts the loading executor down.
public final class LoadCallback {
    public final LoadListener listener;
    public final ThreadPoolExecutor executor;

    public LoadCallback(LoadListener listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public void onLoaded(byte[] font) {
        // Because of the finally block, the executor shuts down even if the listener throws;
        // queued tasks still run, and new ones are rejected.
        try {
            listener.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable throwable) {
        try {
            listener.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
