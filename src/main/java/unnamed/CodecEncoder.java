/*
 * Wraps one MediaCodec encoder with a numeric state that start, pause and release set to 5, 6 and
 * 8. start configures the codec from format unless it was flushed and stopOnReset is false, then
 * starts it and clears codecFlushed. pause suspends input through a codec parameter and leaves the
 * codec configured. release frees the codec, after which it cannot be started again.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;

import java.util.ArrayDeque;

// A MediaCodec encoder. States: 1 configured, 5 started, 6 paused, 7 pending release, 8 released.
public final class CodecEncoder {
    public final String tag;
    public final MediaCodec mediaCodec;
    public MediaFormat format;
    public Object input;
    public int state;
    public boolean skipFlush;
    public boolean stopOnReset;
    public boolean codecFlushed;
    public final ArrayDeque<Integer> freeInputBuffers = new ArrayDeque<>();

    public CodecEncoder(String tag, MediaCodec mediaCodec) {
        this.tag = tag;
        this.mediaCodec = mediaCodec;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Once released, the MediaCodec cannot be used again, and state 8 records that.
     */
    public void release() {
        mediaCodec.release();
        setState(8);
    }

    public void resetBuffers() {
        freeInputBuffers.clear();
    }

    public void start() {
        // A stopped codec is configured again; a flushed one only resumes.
        if (!codecFlushed || stopOnReset) {
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        }
        mediaCodec.start();
        codecFlushed = false;
        setState(5);
    }

    public void pause() {
        Bundle suspend = new Bundle();
        suspend.putInt(MediaCodec.PARAMETER_KEY_SUSPEND, 1);
        mediaCodec.setParameters(suspend);
        setState(6);
    }
}
