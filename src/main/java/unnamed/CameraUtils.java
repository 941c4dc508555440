/*
 * Camera helpers for set merging, tag-limited debug logging, and group support checks.
 */
package unnamed;

import android.util.Log;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CameraUtils {
    public static LinkedHashSet plus(Set set, Collection items) {
        // Keeps the set's order and appends new items; duplicates are dropped.
        LinkedHashSet result = new LinkedHashSet(set);
        result.addAll(items);
        return result;
    }

    public static void logDebug(String tag, String message) {
        // Truncated before the check so the same tag reaches isLoggable and Log.d.
        String truncated = truncateTag(tag);
        if (isLoggable(Log.DEBUG, truncated)) {
            Log.d(truncated, message);
        }
    }

    /** Log tags are limited to 23 characters. */
    public static String truncateTag(String tag) {
        // A 30-character tag keeps its first 23 characters; shorter tags pass through unchanged.
        return tag.length() <= 23 ? tag : tag.substring(0, 23);
    }

    public static boolean isLoggable(int level, String tag) {
        // Note the argument order: level first here, tag first in Log.isLoggable.
        return Log.isLoggable(tag, level);
    }

    /** A group the camera refuses throws IllegalArgumentException, which the caller reads as unsupported. */
    public static void checkSupported(CameraInfoView cameraInfo, SessionConfig config, ItemSet features)
            throws CameraAccessFailure {
        // A CameraAccessFailure from the query passes straight through unchanged.
        if (!cameraInfo.isGroupSupported(config, features)) {
            throw new IllegalArgumentException(features + " is not supported");
        }
    }
}
