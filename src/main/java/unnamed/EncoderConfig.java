/*
 * An immutable snapshot of the video encoder settings, copied field by field from an
 * EncoderConfigBuilder.
 */
package unnamed;

import android.util.Size;

public final class EncoderConfig {
    public final String mimeType;
    public final int profile;
    public final TimeSource inputTimebase;
    public final Size resolution;
    public final int colorFormat;
    public final DataSpace dataSpace;
    public final int frameRate;
    public final int captureFrameRate;
    public final int iFrameInterval;
    public final int bitrate;

    /**
     * Takes the builder's values as they are now, so later builder changes do not reach this
     * config; the Size, TimeSource and DataSpace objects are shared, not copied.
     */
    public EncoderConfig(EncoderConfigBuilder builder) {
        mimeType = builder.mimeType;
        profile = builder.profile;
        inputTimebase = builder.inputTimebase;
        resolution = builder.resolution;
        colorFormat = builder.colorFormat;
        dataSpace = builder.dataSpace;
        frameRate = builder.frameRate;
        captureFrameRate = builder.captureFrameRate;
        iFrameInterval = builder.iFrameInterval;
        bitrate = builder.bitrate;
    }
}
