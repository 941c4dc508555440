/*
 * Pairs the chosen video MIME type with the supplier found for the dynamic range, which may be
 * null.
 */
package unnamed;

public final class EncoderProfile {
    public final String mimeType;
    public final MetaSupplier dynamicMeta;

    public EncoderProfile(String mimeType, MetaSupplier dynamicMeta) {
        this.mimeType = mimeType;
        this.dynamicMeta = dynamicMeta;
    }
}
