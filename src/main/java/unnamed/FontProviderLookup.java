/*
 * Queries the package manager for content providers that answer the emoji-font load intent, and
 * builds a FontLoader around the first one that has provider info.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

// Finds the emoji font provider installed on the device.
public final class FontProviderLookup {
    public static FontLoader createLoader(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            if (info.providerInfo != null) {
                return new FontLoader(new MetadataLoader(context, info.providerInfo.authority));
            }
        }
        // Null when no installed provider matches or none carries provider info.
        return null;
    }
}
