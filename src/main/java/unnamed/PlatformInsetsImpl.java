package unnamed;

import android.view.WindowInsets;

/** An insets helper backed by the platform's WindowInsets. */
public abstract class PlatformInsetsImpl extends InsetsHelper {
    public final WindowInsetsCompat host;
    public final WindowInsets platformInsets;

    public PlatformInsetsImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }
}
