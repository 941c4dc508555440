/*
 * Static helpers that send debug and warning messages to android.util.Log under the caller's tag.
 */
package unnamed;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
