/*
 * Creates one NotificationDatabase from the context at construction and returns that same instance
 * on every getDatabase call.
 */
package unnamed;

import android.content.Context;

public final class DatabaseProviderImpl implements DatabaseProvider {
    public final NotificationDatabase database;

    public DatabaseProviderImpl(Context context) {
        this.database = new NotificationDatabase(context);
    }

    public NotificationDatabase getDatabase() {
        return database;
    }
}
