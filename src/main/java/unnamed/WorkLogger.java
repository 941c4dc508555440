/*
 * Wraps android.util.Log in one shared instance, and debug logs at debug level under the caller's
 * tag.
 */
package unnamed;

import android.util.Log;

/**
 * The work library's logger.
 */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
