/*
 * Publishes an unread count through the launcher badge broadcast, naming this app's package so a
 * listening launcher knows whose icon to badge.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** Sets the launcher's badge count through the launchers' badge broadcast. */
public final class BadgeCountUpdater {
    public final Context context;

    public BadgeCountUpdater(Context context) {
        this.context = context;
    }

    public void update(int count) {
        // Launchers that do not listen for this action simply ignore the broadcast.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }
}
