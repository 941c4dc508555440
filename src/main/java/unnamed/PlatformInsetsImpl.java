package unnamed;

import android.view.WindowInsets;

/** An insets helper backed by the platform's WindowInsets. */
public abstract class PlatformInsetsImpl extends InsetsHelper {
    public final ft4 host;
    public final WindowInsets platformInsets;

    public PlatformInsetsImpl(ft4 host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }
}
