/*
 * Receives the audio encoder's encoded frames with their buffer info, and its output format
 * whenever that changes.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * The audio encoder's output.
 */
public interface CodecOutputCallback {
    void onAudioFrame(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void onTrackFormatChanged(MediaFormat mediaFormat);
}
