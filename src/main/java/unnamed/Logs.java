/*
 * Static helpers that forward debug, info and warning messages with a tag to android.util.Log.
 */
package unnamed;

import android.util.Log;

public final class Logs {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
