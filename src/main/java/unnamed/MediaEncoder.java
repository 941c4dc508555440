package unnamed;

import android.media.MediaCodec;

/** A MediaCodec encoder and the stages that feed and drain it. */
public final class MediaEncoder {
    public MediaCodec codec;
    public boolean running;
    // Each stage is true while it still has work; it clears itself when that ends.
    public boolean inputState;
    public boolean outputState;
    public boolean formatState;
    public boolean bufferState;
    public boolean codecState;
    public boolean surfaceState;

    public void stop() {
        running = false;
        if (codec != null) {
            codec.stop();
        }
    }

    /** Stops the encoder; with release also frees the codec. */
    public void reset(boolean release) {
        if (running) {
            stop();
        }
        if (release && codec != null) {
            codec.release();
            codec = null;
        }
    }

    /** True when none of the given stages has work left. */
    public boolean isStopped(boolean... stages) {
        for (boolean busy : stages) {
            if (busy) {
                return false;
            }
        }
        return true;
    }
}
