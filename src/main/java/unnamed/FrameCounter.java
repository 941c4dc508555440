package unnamed;

/**
 * Counts the encoded video frames.
 */
public class FrameCounter {
    public int count;

    public void onFrame() {
        count++;
    }
}
