/*
 * Turns a font-family entry into a Typeface by copying the font resource to a temporary cache file
 * and loading it. The result goes into a 16-entry LRU cache under cacheKey. createFromFamily
 * resolves the family's resource value and delegates to createFromFontFile through IMPL. It then
 * reports to the callback: a failure at once on the calling thread, a success posted to the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads typefaces from font resources and caches them by resource, path, cookie and style.
 */
public final class TypefaceLoader {
    public static final LruCache<Object, Object> CACHE = new LruCache<>(16);
    public static final TypefaceLoader IMPL = new TypefaceLoader();

    public static String cacheKey(Resources resources, int resourceId, String path, int cookie, int style) {
        // Example: package app, path fonts/a.xml, cookie 1, id 42 and style 0 give
        // app-fonts/a.xml-1-42-0.
        return resources.getResourcePackageName(resourceId) + '-' + path + '-' + cookie + '-' + resourceId + '-' + style;
    }

    // Loads the family's font file, caches it under the family's key and reports the result.
    public static Typeface createFromFamily(Context context, FontFamilyEntry family, Resources resources, int resourceId, String path, int cookie, int style, FontLoadCallback callback) {
        TypedValue value = new TypedValue();
        resources.getValue(family.resourceId, value, true);
        Typeface typeface = IMPL.createFromFontFile(context, resources, family.resourceId, value.string.toString(), style);
        if (typeface == null) {
            callback.onFailed();
            return null;
        }
        // The key uses the caller's resourceId, not family.resourceId.
        CACHE.put(cacheKey(resources, resourceId, path, cookie, style), typeface);
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(23, callback, typeface));
        return typeface;
    }

    // Typeface reads only files, so the resource is copied to a temporary file first.
    public Typeface createFromFontFile(Context context, Resources resources, int resourceId, String path, int style) {
        // The name depends only on the resource id and style, so two loads of the same pair share
        // one file.
        File file = new File(context.getCacheDir(), "font-" + resourceId + "-" + style);
        try (InputStream in = resources.openRawResource(resourceId); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        try {
            return Typeface.create(Typeface.createFromFile(file), style);
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The file is removed whether or not loading succeeded.
            file.delete();
        }
    }
}
