package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * The recorder: writes encoded frames to the muxer's tracks once the muxer runs.
 */
public class CodecState {
    public MediaMuxer muxer;
    public RecordMode mode = RecordMode.AUDIO_VIDEO;
    public RecordStatus status = RecordStatus.STOPPED;
    public MediaFormat videoFormat;
    public MediaFormat audioFormat;
    // Muxer track indexes; null until the muxer has the track.
    public Integer videoTrack;
    public Integer audioTrack;

    // Adds a track for each kind the mode records, then starts the muxer.
    public void startMuxer() {
        if (mode != RecordMode.AUDIO) {
            videoTrack = muxer.addTrack(videoFormat);
        }
        audioTrack = muxer.addTrack(audioFormat);
        muxer.start();
        status = RecordStatus.RECORDING;
    }

    // Frames that come before the muxer runs, or for a kind not recorded, are dropped.
    public void writeFrame(ByteBuffer buffer, MediaCodec.BufferInfo info, FrameType type) {
        Integer track = type == FrameType.AUDIO ? audioTrack : videoTrack;
        if (status == RecordStatus.RECORDING && track != null) {
            muxer.writeSampleData(track, buffer, info);
        }
    }

    public AudioCodec codec;
    public boolean streaming;

    // A session is active while it streams or records.
    public boolean isActive() {
        return streaming || status != RecordStatus.STOPPED;
    }
}
