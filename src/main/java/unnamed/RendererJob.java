package unnamed;

/**
 * Runs on the renderer's GL thread when recording stops: kind 1 releases the encoder's input
 * surface, kind 0 the overlay surface.
 */
public final class RendererJob implements Runnable {
    public final FrameRenderer renderer;
    public final int kind;

    public RendererJob(FrameRenderer renderer, int kind) {
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                renderer.encodeSurface.release();
                break;
            default:
                renderer.overlaySurface.release();
                break;
        }
    }
}
