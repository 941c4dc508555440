/*
 * Turns a MIME type, timebase, resolution, dynamic range and frame-rate range into an
 * EncoderConfig. builder fills a new EncoderConfigBuilder on each call, and get builds from it, so
 * each get returns a fresh config; a subclass that overrides builder changes what get returns.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Range;
import android.util.Size;

import java.util.function.Supplier;

// Builds the encoder config for a request from the video spec.
public class EncoderConfigSupplier implements Supplier<EncoderConfig> {
    public final String mimeType;
    public final TimeSource timebase;
    public final VideoSpec videoSpec;
    public final Size resolution;
    public final DynamicRangeSpec dynamicRange;
    public final Range frameRate;

    public EncoderConfigSupplier(String mimeType, TimeSource timebase, VideoSpec videoSpec, Size resolution, DynamicRangeSpec dynamicRange, Range frameRate) {
        this.mimeType = mimeType;
        this.timebase = timebase;
        this.videoSpec = videoSpec;
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.frameRate = frameRate;
    }

    protected EncoderConfigBuilder builder() {
        EncoderConfigBuilder builder = new EncoderConfigBuilder();
        builder.mimeType = mimeType;
        builder.profile = -1;
        builder.inputTimebase = timebase;
        builder.resolution = resolution;
        // Surface input: the codec takes frames from an input Surface rather than from byte
        // buffers.
        builder.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        // 10-bit is HLG in BT.2020; SDR leaves the data space to the codec.
        builder.dataSpace = dynamicRange.bitDepth == 10
                ? new DataSpace(MediaFormat.COLOR_STANDARD_BT2020, MediaFormat.COLOR_TRANSFER_HLG, MediaFormat.COLOR_RANGE_LIMITED)
                : DataSpace.unspecified;
        // Uses the top of the frame-rate range, which must hold Integers or the cast throws; for a
        // range of 15 to 30, both the frame rate and the capture rate become 30.
        builder.frameRate = (Integer) frameRate.getUpper();
        builder.captureFrameRate = builder.frameRate;
        builder.iFrameInterval = 1;
        builder.bitrate = videoSpec.bitrate;
        return builder;
    }

    @Override
    public EncoderConfig get() {
        return builder().build();
    }
}
