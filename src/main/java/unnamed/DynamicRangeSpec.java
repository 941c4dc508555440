/*
 * An immutable pair of a dynamic range's encoding and bit depth, compared by both fields, so equal
 * specs find the same entry as map keys.
 */
package unnamed;

// Encoding and bit depth of a dynamic range; 10 bits means HDR.
public final class DynamicRangeSpec {
    public final int encoding;
    public final int bitDepth;

    public DynamicRangeSpec(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DynamicRangeSpec && ((DynamicRangeSpec) other).encoding == encoding
                && ((DynamicRangeSpec) other).bitDepth == bitDepth;
    }

    @Override
    public int hashCode() {
        // Different pairs can share a hash: (0, 31) and (1, 0) both give 31, and equals still
        // tells them apart.
        return 31 * encoding + bitDepth;
    }
}
