package unnamed;

// Tells callbacks which kind of frame entered or was removed.
public final class FrameDispatcher {
    public void onEnter(EventType type, EnterCallback callback) {
        callback.onEnter(type);
    }

    public void onRemove(EventType type, RemoveCallback callback) {
        callback.onRemove(type);
    }
}
