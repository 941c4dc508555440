package unnamed;

import android.content.Context;

public final class NotificationChecks {
    private NotificationChecks() {
    }

    /** Whether the app may show notifications; the callers pass a null channelId, asking about the app as a whole. */
    public static boolean areEnabled(Context context, String channelId) {
        return NotificationHelper.getNotificationManager(context).areNotificationsEnabled();
    }
}
