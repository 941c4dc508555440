package unnamed;

import android.media.MediaCodec;

/**
 * An encoded frame queued for sending: its bytes, its buffer info and whether it is audio or video.
 */
public class MediaPacket {
    public final byte[] data;
    public final MediaCodec.BufferInfo info;
    public final FrameType type;

    public MediaPacket(byte[] data, MediaCodec.BufferInfo info, FrameType type) {
        this.data = data;
        this.info = info;
        this.type = type;
    }
}
