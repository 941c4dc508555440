/*
 * Cancels the shown notification for each cursor row, reading its id from the
 * android_notification_id column.
 */
package unnamed;

import android.app.NotificationManager;
import android.database.Cursor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Cancels the notification of each row's android_notification_id. */
public final class CancelNotificationCallback implements Function1<Cursor, Unit> {
    public final NotificationManager notificationManager;

    public CancelNotificationCallback(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public Unit invoke(Cursor cursor) {
        // A cursor without that column throws IllegalArgumentException before anything is
        // cancelled.
        int column = cursor.getColumnIndexOrThrow("android_notification_id");
        // Reads from the cursor's current position onward, so a fresh cursor yields every row.
        while (cursor.moveToNext()) {
            notificationManager.cancel(cursor.getInt(column));
        }
        return Unit.INSTANCE;
    }
}
