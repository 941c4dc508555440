/*
 * Tests GroupSummaryInsert, a suspend lambda working on a Robolectric-backed database: resuming it
 * with a failure rethrows that same exception, and running it inserts a notification row with id
 * 7, group "news" and is_summary 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.DatabaseUtils;

import org.robolectric.RuntimeEnvironment;

import kotlin.ResultKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupSummaryInsertTest {
    @Test
    public void failedResumeWritesNothingAndRunInsertsSummaryRow() {
        DatabaseProviderImpl db = new DatabaseProviderImpl(RuntimeEnvironment.getApplication());
        GroupSummaryInsert insert = new GroupSummaryInsert(7, "news", new AppDependencies(null, db, null), null);
        IllegalStateException failure = new IllegalStateException("cancelled");
        // createFailure wraps the exception as a failed Result; assertSame demands the identical
        // instance, not a copy.
        assertSame(failure, assertThrows(IllegalStateException.class, () -> insert.invokeSuspend(ResultKt.createFailure(failure))));

        // The query joins each row's three columns with '|' and the rows with commas, so exactly
        // one row reads "7|news|1".
        insert.invoke(null, null);

        assertEquals("7|news|1", DatabaseUtils.stringForQuery(db.getDatabase().getReadableDatabase(),
                "SELECT group_concat(android_notification_id || '|' || group_id || '|' || is_summary) FROM notification", null));
    }
}
