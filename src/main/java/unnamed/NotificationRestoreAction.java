/*
 * Kotlin zero-argument lambda that, when invoked, passes the application context held by the
 * controller's application service to the controller's restore work manager. It then sets the
 * controller's permission flag from NotificationChecks.areEnabled for that context and returns
 * Unit.
 */
package unnamed;

import android.content.Context;

import com.onesignal.notifications.internal.restoration.impl.NotificationRestoreWorkManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationRestoreAction extends Lambda implements Function0 {
    public final NotificationsController owner;

    public NotificationRestoreAction(NotificationsController owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        NotificationsController controller = owner;
        com.onesignal.core.internal.application.impl.a appService = (com.onesignal.core.internal.application.impl.a)controller.applicationService;
        Context context = appService.a0;
        // getClass acts as a null check: a null context throws NullPointerException before the
        // restore call is made.
        context.getClass();
        NotificationRestoreWorkManager restoreManager = (NotificationRestoreWorkManager) controller.restoreWorkManager;
        restoreManager.a(context, false);
        Context appContext = appService.a0;
        appContext.getClass();
        controller.setPermissionGranted(NotificationChecks.areEnabled(appContext, null));
        return Unit.INSTANCE;
    }
}
