/*
 * Logs a message at error level under the tag "ErrorUtils".
 */
package unnamed;

import android.util.Log;

public final class ErrorUtils {
    public static void error(String message) {
        Log.e("ErrorUtils", message);
    }
}
