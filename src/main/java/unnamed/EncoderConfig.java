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

    public EncoderConfig(EncoderConfigBuilder b) {
        mimeType = b.mimeType;
        profile = b.profile;
        inputTimebase = b.inputTimebase;
        resolution = b.resolution;
        colorFormat = b.colorFormat;
        dataSpace = b.dataSpace;
        frameRate = b.frameRate;
        captureFrameRate = b.captureFrameRate;
        iFrameInterval = b.iFrameInterval;
        bitrate = b.bitrate;
    }
}
