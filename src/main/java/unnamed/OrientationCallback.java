package unnamed;

/** Turns the picture when the device turns. */
public final class OrientationCallback {
    public final FrameRenderer renderer;

    public OrientationCallback(FrameRenderer renderer) {
        this.renderer = renderer;
    }

    public void onRotation(int degrees) {
        renderer.setRotation(degrees);
    }
}
