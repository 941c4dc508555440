package unnamed;

import android.media.MediaMuxer;

/** The MediaMuxer that writes the recording file. */
public final class OutputMuxer {
    public String mimeType;
    public MediaMuxer muxer;
    public String pendingOutput;
    public boolean started;

    /** Ends the current file; with stop also stops a started muxer. */
    public void reset(boolean stop) {
        if (stop && started && muxer != null) {
            muxer.stop();
        }
        started = false;
    }

    /** Releases the muxer; output, the file it wrote, is then complete and no longer pending. */
    public void release(String output) {
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
        if (output != null && output.equals(pendingOutput)) {
            pendingOutput = null;
        }
    }
}
