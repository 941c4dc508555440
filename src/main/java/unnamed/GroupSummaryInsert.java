/*
 * Inserts one notification row flagged as a group summary, holding the Android notification id and
 * the group id given to the constructor. create copies these three values into a fresh instance
 * for each launch, and invoke runs the insert at once and returns Unit.
 */
package unnamed;

import android.content.ContentValues;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GroupSummaryInsert extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int notificationId;
    public final String groupId;
    public final AppDependencies dependencies;

    public GroupSummaryInsert(int notificationId, String groupId, AppDependencies dependencies, Continuation continuation) {
        this.notificationId = notificationId;
        this.groupId = groupId;
        this.dependencies = dependencies;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new GroupSummaryInsert(this.notificationId, this.groupId, this.dependencies, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        GroupSummaryInsert action = (GroupSummaryInsert) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows if the coroutine was resumed with a failure, so no row is
        // written in that case.
        ResultKt.throwOnFailure(result);
        ContentValues contentValues = new ContentValues();
        contentValues.put("android_notification_id", new Integer(this.notificationId));
        contentValues.put("group_id", this.groupId);
        // is_summary is set to 1 on this row, while the id and flag are boxed as Integer for
        // ContentValues.
        contentValues.put("is_summary", new Integer(1));
        ((DatabaseProviderImpl) this.dependencies.databaseProvider).getDatabase().insertNotification(contentValues);
        return Unit.INSTANCE;
    }
}
