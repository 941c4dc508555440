package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import kotlin.ResultKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupSummaryInsertTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final DatabaseProviderImpl db = new DatabaseProviderImpl(app);
    private final AppDependencies deps = new AppDependencies(null, db, null);

    private Cursor rows() {
        return db.getDatabase().getReadableDatabase().rawQuery("SELECT android_notification_id, group_id, is_summary FROM notification", null);
    }

    @Test
    public void insertsSummaryRow() {
        new GroupSummaryInsert(7, "news", deps, null).invoke(null, null);
        try (Cursor c = rows()) {
            assertTrue(c.moveToNext());
            assertEquals(7, c.getInt(0));
            assertEquals("news", c.getString(1));
            assertEquals(1, c.getInt(2));
            assertFalse(c.moveToNext());
        }
    }

    @Test
    public void failedResumeIsRethrownBeforeWriting() {
        IllegalStateException failure = new IllegalStateException("cancelled");
        try {
            new GroupSummaryInsert(7, "news", deps, null).invokeSuspend(ResultKt.createFailure(failure));
            fail();
        } catch (IllegalStateException e) {
            assertSame(failure, e);
        }
        try (Cursor c = rows()) {
            assertEquals(0, c.getCount());
        }
    }
}
