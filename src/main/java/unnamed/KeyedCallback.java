/*
 * Reports the outcome of an asynchronous step to an EncoderSession chosen by key. On success it
 * sets the session state to 3; on failure it logs a warning and sets the state to 4. Any key other
 * than 25 throws IllegalStateException on either path.
 */
package unnamed;

// Key 25: the configure outcome of an encoder session.
public final class KeyedCallback implements ResultCallback {
    /**
     * Only 25 is handled, and for that key value must be an EncoderSession or the cast fails.
     */
    public final int key;
    public final Object value;

    public KeyedCallback(int key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void onSuccess(Object result) {
        switch (key) {
            case 25:
                ((EncoderSession) value).state = 3;
                return;
            default:
                throw new IllegalStateException("KeyedCallback " + key + " is not used");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (key) {
            case 25:
                Logs.warn("VideoEncoderSession", "VideoEncoder configuration failed.", t);
                ((EncoderSession) value).state = 4;
                return;
            default:
                throw new IllegalStateException("KeyedCallback " + key + " is not used");
        }
    }
}
