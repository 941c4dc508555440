/*
 * A Runnable bound to one FrameRenderer; each run calls drawFrame(false), so it can be executed
 * once per arriving frame.
 */
package unnamed;

/** Draws the frame that just arrived. */
public final class FrameAvailableTask implements Runnable {
    public final FrameRenderer renderer;
    public final int defaults;

    public FrameAvailableTask(FrameRenderer renderer, int defaults) {
        this.renderer = renderer;
        this.defaults = defaults;
    }

    @Override
    public void run() {
        renderer.drawFrame(false);
    }
}
