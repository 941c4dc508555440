/*
 * Loads font bytes from a content provider on a configured executor and reports the bytes or the
 * failure through a LoadCallback.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.Executor;

// Reads the emoji font from its provider on the executor it is given.
public final class MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final String authority;

    public MetadataLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public void load(LoadCallback callback) {
        Executor run;
        // Reading the executor under lock makes a value set on another thread visible here. The
        // executor must be set before load runs, or execute throws NullPointerException.
        synchronized (lock) {
            run = executor;
        }
        run.execute(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse("content://" + authority + "/emoji"))) {
                callback.onLoaded(in.readAllBytes());
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        });
    }
}
