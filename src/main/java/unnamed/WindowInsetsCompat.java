package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Compat window insets: impl holds the helper that answers for them. */
public final class WindowInsetsCompat {
    public final InsetsHelper impl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.impl = new BoundingRectsInsets(this, insets);
    }

    /** Wraps platform insets; the callers pass a null view and set the root state themselves. */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }
}
