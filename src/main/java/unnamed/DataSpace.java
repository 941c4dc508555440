/*
 * An immutable triple of color standard, transfer and range, with two shared constants for the
 * common cases.
 */
package unnamed;

import android.media.MediaFormat;

// Color standard, transfer and range, as MediaFormat's COLOR_ values; 0 is unspecified.
public final class DataSpace {
    /**
     * All three values are 0, so no color information is given.
     */
    public static final DataSpace unspecified = new DataSpace(0, 0, 0);
    /**
     * BT.709 standard with SDR video transfer and limited range, built from MediaFormat's
     * constants.
     */
    public static final DataSpace defaultSpace = new DataSpace(MediaFormat.COLOR_STANDARD_BT709, MediaFormat.COLOR_TRANSFER_SDR_VIDEO, MediaFormat.COLOR_RANGE_LIMITED);

    public final int standard;
    public final int transfer;
    public final int range;

    public DataSpace(int standard, int transfer, int range) {
        this.standard = standard;
        this.transfer = transfer;
        this.range = range;
    }
}
