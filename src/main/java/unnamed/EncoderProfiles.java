package unnamed;

import java.util.Map;

public final class EncoderProfiles {
    // HEVC for 10-bit ranges, AVC otherwise; the recorded profile values if the range has any.
    public static EncoderProfile resolve(Map capabilities, DynamicRangeSpec range, MediaSpec spec) {
        String mimeType = range.bitDepth == 10 ? "video/hevc" : "video/avc";
        return new EncoderProfile(mimeType, (MetaSupplier) capabilities.get(range));
    }
}
