package unnamed;

import android.content.Context;

/** Stores values in the host's SharedPreferences, one file a store name. */
public final class PreferencesStoreImpl {
    public final Context context;

    public PreferencesStoreImpl(Context context) {
        this.context = context;
    }

    public void saveLong(String store, String key, Long value) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
