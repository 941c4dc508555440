package unnamed;

/**
 * Wall-clock time in milliseconds.
 */
public final class WallClock {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
