package unnamed;

/** Drops output frames that come sooner than maxFps allows; 0 lets every frame through. */
public final class FrameThrottle {
    public int maxFps;
    public long lastFrameNanos;

    public boolean shouldSkip() {
        if (maxFps <= 0) {
            return false;
        }
        long now = System.nanoTime();
        if (lastFrameNanos != 0 && now - lastFrameNanos < 1_000_000_000L / maxFps) {
            return true;
        }
        lastFrameNanos = now;
        return false;
    }
}
