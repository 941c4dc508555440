/*
 * Dismisses every unopened notification. Rows that are still undismissed and unopened are read
 * from the notification table and passed to a CancelNotificationCallback holding the system
 * NotificationManager. All unopened rows are then flagged as dismissed and the badge count is set
 * to 0. create builds a fresh instance for each launch, and invoke runs the body straight through
 * and returns Unit.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DismissNotificationsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppDependencies dependencies;

    public DismissNotificationsAction(AppDependencies appDependencies, Continuation continuation) {
        this.dependencies = appDependencies;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissNotificationsAction(this.dependencies, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body has no suspension points, so invokeSuspend always finishes inside this call.
        DismissNotificationsAction action = (DismissNotificationsAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppDependencies deps = this.dependencies;
        Context context = ((com.onesignal.core.internal.application.impl.a) deps.applicationService).a0;
        NotificationManager notificationManager = NotificationHelper.getNotificationManager(context);

        DatabaseProvider databaseProvider = deps.databaseProvider;
        String[] strArr = {"android_notification_id"};
        // The query must run before the update below, because once rows carry dismissed = 1 the
        // filter dismissed = 0 would no longer select them.
        DatabaseQueries.query(((DatabaseProviderImpl) databaseProvider).getDatabase(), "notification", strArr, "dismissed = 0 AND opened = 0", null, null, null, new CancelNotificationCallback(notificationManager), 248);

        // The update matches every unopened row, already-dismissed ones included, so all of them
        // end with dismissed = 1.
        ContentValues contentValues = new ContentValues();
        contentValues.put("dismissed", new Integer(1));
        ((DatabaseProviderImpl) databaseProvider).getDatabase().update("notification", contentValues, "opened = 0", null);

        ((BadgeCountUpdater) deps.badgeCountUpdater).update(0);
        return Unit.INSTANCE;
    }
}
