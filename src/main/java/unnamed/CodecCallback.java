/*
 * Receives the video encoder's output: encoded frames with their buffer info, output format
 * changes, and the codec's parameter sets.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * The video encoder's output.
 */
public interface CodecCallback {
    void onVideoFrame(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void onFormatChanged(MediaFormat mediaFormat);

    void sendSpsPps(ByteBuffer sps, ByteBuffer pps, ByteBuffer vps);
}
