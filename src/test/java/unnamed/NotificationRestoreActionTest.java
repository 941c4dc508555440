/*
 * Checks under Robolectric that invoking the restore action schedules the restore job and
 * refreshes the controller's stored notification permission. The controller is built over the
 * application context and a restore work manager, and the action wraps that controller. The same
 * action is invoked twice, before and after notifications are turned off, so a changed result
 * shows the permission is read again on each call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.onesignal.notifications.internal.restoration.impl.NotificationRestoreWorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationRestoreActionTest {
    @Test
    public void startsRestoreAndRefreshesPermission() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationsController controller = new NotificationsController(
                new com.onesignal.core.internal.application.impl.a(app), new NotificationRestoreWorkManager());
        NotificationRestoreAction action = new NotificationRestoreAction(controller);

        action.invoke();
        // The job is looked up by the work manager's fixed id. A pending job whose service is in
        // this app's package shows that the first invoke scheduled it.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(NotificationRestoreWorkManager.JOB_ID);
        assertEquals(app.getPackageName(), job.getService().getPackageName());
        assertTrue(controller.permissionGranted);

        // Turning notifications off on the shadow manager between the two calls is what flips the
        // flag. The second assertion holds only if invoke reads the permission again instead of
        // keeping the first result.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        action.invoke();
        assertFalse(controller.permissionGranted);
    }
}
