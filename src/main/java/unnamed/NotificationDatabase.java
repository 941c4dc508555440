/*
 * Opens a version-1 SQLite file that holds one notification table, and offers insert and update
 * helpers over a writable connection.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite database that records posted notifications. */
public final class NotificationDatabase extends SQLiteOpenHelper {
    public NotificationDatabase(Context context) {
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row links an Android notification id to its group, with summary, dismissed and
        // opened flags stored as integers that default to 0.
        db.execSQL("CREATE TABLE notification (_id INTEGER PRIMARY KEY, android_notification_id INTEGER, group_id TEXT,"
                + " is_summary INTEGER DEFAULT 0, dismissed INTEGER DEFAULT 0, opened INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public long insertNotification(ContentValues values) {
        // insertOrThrow raises SQLException on failure instead of returning -1.
        return getWritableDatabase().insertOrThrow("notification", null, values);
    }
}
