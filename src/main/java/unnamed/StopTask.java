package unnamed;

/** Runs on the GL thread: releases the renderer's surfaces and GL objects. */
public final class StopTask implements Runnable {
    public final FrameRenderer renderer;
    public final int defaults;

    public StopTask(FrameRenderer renderer, int defaults) {
        this.renderer = renderer;
        this.defaults = defaults;
    }

    @Override
    public void run() {
        renderer.release();
    }
}
