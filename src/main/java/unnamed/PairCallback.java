/*
 * Routes an asynchronous outcome by kind. Only kind 14 is handled: it stores the encoder or the
 * error on the recorder held by a ConfigureTask. Either outcome is dropped unless the recorder's
 * encoderSession is still the very object captured as second, so a stale session cannot overwrite
 * newer state. Any other kind throws.
 */
package unnamed;

// Kind 14: the recorder takes the encoder its current session configured, or the error.
public final class PairCallback implements ResultCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 14:
                VideoRecorder recorder = ((ConfigureTask) first).recorder;
                // A session replaced meanwhile no longer speaks for the recorder.
                if (recorder.encoderSession == second) {
                    recorder.videoEncoder = result;
                }
                return;
            default:
                // Reaching this means the callback was built with a kind it does not handle.
                throw new IllegalStateException("PairCallback " + kind + " is not used");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            case 14:
                VideoRecorder recorder = ((ConfigureTask) first).recorder;
                // This is the same identity check as in onSuccess, so a replaced session's error
                // is ignored.
                if (recorder.encoderSession == second) {
                    recorder.encoderError = t;
                }
                return;
            default:
                throw new IllegalStateException("PairCallback " + kind + " is not used");
        }
    }
}
