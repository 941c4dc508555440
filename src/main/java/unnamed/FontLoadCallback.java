package unnamed;

import android.graphics.Typeface;

/**
 * Told on the main thread whether a font loaded.
 */
public interface FontLoadCallback {
    void onLoaded(Typeface typeface);

    void onFailed();
}
