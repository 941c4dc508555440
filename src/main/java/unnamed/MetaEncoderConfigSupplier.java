/*
 * Builds an encoder config from the parent supplier's settings but takes the profile and bitrate
 * from a MetaSupplier.
 */
package unnamed;

import android.util.Range;
import android.util.Size;

// Takes the profile and bitrate from the recorded profile values.
public final class MetaEncoderConfigSupplier extends EncoderConfigSupplier {
    public final MetaSupplier meta;

    public MetaEncoderConfigSupplier(String mimeType, TimeSource timebase, VideoSpec videoSpec, Size resolution, MetaSupplier meta, DynamicRangeSpec dynamicRange, Range frameRate) {
        super(mimeType, timebase, videoSpec, resolution, dynamicRange, frameRate);
        this.meta = meta;
    }

    @Override
    public EncoderConfig get() {
        EncoderConfigBuilder b = builder();
        // These two assignments override whatever the parent builder set for profile and bitrate.
        b.profile = meta.profile;
        b.bitrate = meta.bitrate;
        return b.build();
    }
}
