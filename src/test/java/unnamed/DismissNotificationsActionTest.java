/*
 * Stores three notification rows with matching posted notifications, then runs
 * DismissNotificationsAction once. The test then checks the notification manager, the dismissed
 * flags in the database and the badge broadcast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DismissNotificationsActionTest {
    @Test
    public void cancelsAndDismissesUnopenedNotificationsAndClearsBadge() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = NotificationHelper.getNotificationManager(app);
        DatabaseProviderImpl db = new DatabaseProviderImpl(app);
        // Ids 11 to 13 are stored with only 13 opened, so the action should leave 13 showing and
        // dismiss 11 and 12.
        for (int id = 11; id <= 13; id++) {
            ContentValues row = new ContentValues();
            row.put("android_notification_id", id);
            row.put("opened", id == 13 ? 1 : 0);
            db.getDatabase().insertNotification(row);
            manager.notify(id, new Notification.Builder(app, "c").build());
        }
        AppDependencies deps = new AppDependencies(new com.onesignal.core.internal.application.impl.a(app), db, new BadgeCountUpdater(app));

        // Both arguments are null. The action's effects are read back afterwards from the manager,
        // the database and the sent broadcasts.
        new DismissNotificationsAction(deps, null).invoke(null, null);

        assertEquals(1, manager.getActiveNotifications().length);
        assertEquals(13, manager.getActiveNotifications()[0].getId());
        // group_concat joins the dismissed ids with commas, so exactly 11 and 12 in that order
        // give the string 11,12.
        assertEquals("11,12", DatabaseUtils.stringForQuery(db.getDatabase().getReadableDatabase(),
                "SELECT group_concat(android_notification_id) FROM notification WHERE dismissed = 1", null));
        // The first broadcast sent is the badge update, and its count of 0 reflects that no
        // unopened notification remains.
        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(0, badge.getIntExtra("badge_count", -1));
    }
}
