package unnamed;

import android.os.SystemClock;

/**
 * Milliseconds since boot, not counting deep sleep.
 */
public final class UptimeClock {
    public long getTime() {
        return SystemClock.uptimeMillis();
    }
}
