package unnamed;

/** Ties a SurfaceView's holder events to the controller's callbacks. */
public final class SurfaceBinder {
    public IndexedAction createdCallback;
    public IndexedConsumer changedCallback;
    public ControllerProvider destroyedCallback;
    public Object holderCallback;
    public Object surfaceView;
}
