/*
 * Mutable encoder settings. Any field left unset keeps its Java default, null or 0, and build
 * copies the current values into a new EncoderConfig.
 */
package unnamed;

import android.util.Size;

public final class EncoderConfigBuilder {
    public String mimeType;
    public int profile;
    public TimeSource inputTimebase;
    public Size resolution;
    public int colorFormat;
    public DataSpace dataSpace;
    public int frameRate;
    public int captureFrameRate;
    public int iFrameInterval;
    public int bitrate;

    public EncoderConfig build() {
        return new EncoderConfig(this);
    }
}
