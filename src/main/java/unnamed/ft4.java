package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Compat window insets (also called WindowInsetsCompat): a holds the helper that answers for them. */
public final class ft4 {
    public final InsetsHelper a;

    public ft4(WindowInsets insets) {
        this.a = new BoundingRectsInsets(this, insets);
    }

    /** Wraps platform insets; the callers pass a null view and set the root state themselves. */
    public static ft4 b(WindowInsets insets, View view) {
        return new ft4(insets);
    }
}
