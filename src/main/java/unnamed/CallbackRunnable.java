package unnamed;

// Kind 0 tells an encoder callback that encoding starts.
public final class CallbackRunnable implements Runnable {
    public final Object callback;
    public final int kind;

    public CallbackRunnable(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((EncoderCallback) callback).onEncodeStart();
                return;
            default:
                throw new IllegalStateException("CallbackRunnable " + kind + " is not run");
        }
    }
}
