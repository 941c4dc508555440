/*
 * One Runnable class serving two callback jobs, picked by kind: kind 0 calls onEncodeStart on an
 * encoder callback and kind 23 passes a typeface to a font callback. The two constructors take
 * their first two arguments in opposite orders. An unknown kind is accepted at construction and
 * fails only when run.
 */
package unnamed;

import android.graphics.Typeface;

// Kind 0 tells an encoder callback that encoding starts; kind 23 hands a loaded font to its callback.
public final class CallbackRunnable implements Runnable {
    public final Object callback;
    public final int kind;
    public final Object value;

    public CallbackRunnable(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
        this.value = null;
    }

    public CallbackRunnable(int kind, Object callback, Object value) {
        this.callback = callback;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((EncoderCallback) callback).onEncodeStart();
                return;
            case 23:
                ((FontLoadCallback) callback).onLoaded((Typeface) value);
                return;
            default:
                // Any kind but 0 or 23 throws IllegalStateException on run.
                throw new IllegalStateException("CallbackRunnable " + kind + " is not run");
        }
    }
}
