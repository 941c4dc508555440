package unnamed;

import android.os.Handler;

/** Runs on the GL thread: builds the renderer in the preview context and starts taking frames. */
public final class StartTask implements Runnable {
    public final FrameRenderer renderer;
    public final int width;
    public final int height;
    public final int defaults;

    public StartTask(FrameRenderer renderer, int width, int height, int defaults) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        this.defaults = defaults;
    }

    @Override
    public void run() {
        FrameRenderer r = renderer;
        if (!r.previewSurface.makeCurrent()) {
            return;
        }
        r.renderer.init(width, height);
        // Frame callbacks arrive on the GL handler thread and queue draws onto the executor.
        r.renderer.getSurfaceTexture().setOnFrameAvailableListener(r, new Handler(r.glThread.getLooper()));
        r.frameState.active = true;
        r.running.set(true);
    }
}
