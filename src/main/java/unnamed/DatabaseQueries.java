package unnamed;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;

public final class DatabaseQueries {
    private DatabaseQueries() {
    }

    /**
     * Runs the query and hands the cursor to action, closing it afterwards. defaultsMask marks the
     * arguments the Kotlin caller left at their default; the defaults are the nulls it passes.
     */
    public static void query(NotificationDatabase db, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, Function1<Cursor, ?> action, int defaultsMask) {
        try (Cursor cursor = db.getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, null)) {
            action.invoke(cursor);
        }
    }
}
