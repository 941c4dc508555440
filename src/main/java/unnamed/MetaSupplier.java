package unnamed;

// Codec profile and bitrate recorded for a dynamic range.
public final class MetaSupplier {
    public final int profile;
    public final int bitrate;

    public MetaSupplier(int profile, int bitrate) {
        this.profile = profile;
        this.bitrate = bitrate;
    }
}
