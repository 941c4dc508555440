/*
 * Wraps a raw byte array as an encoded value written under the BER VIDEOTEX_STRING tag. Its size
 * comes from the array length, its string form from converting the bytes, and equality and hashing
 * follow the array contents.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.BERTags;

import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayValue extends EncodedValue implements ASN1String {
    /**
     * The constructor stores the caller's array as is, so later changes to it show up in encoding,
     * equality and hash.
     */
    public final byte[] bytes;

    public ByteArrayValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final int computeSize(boolean hasOnlyOneField) {
        return MultiTypeHolder.getEncodedLength(bytes.length, hasOnlyOneField);
    }

    @Override
    public final void writeTo(MultiTypeHolder output, boolean field) throws IOException {
        output.writeEncoded(bytes, BERTags.VIDEOTEX_STRING, field);
    }

    @Override
    public final boolean isEmpty() {
        // Reports non-empty even for a zero-length array.
        return false;
    }

    @Override
    public final String getString() {
        return StringConversions.fromBytes(bytes);
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.hashCodeOf(bytes);
    }

    @Override
    public final boolean isEqualTo(EncodedValue other) {
        // Only another ByteArrayValue can compare equal; another encoded type holding the same
        // bytes does not.
        if (other instanceof ByteArrayValue) {
            ByteArrayValue that = (ByteArrayValue) other;
            return Arrays.equals(this.bytes, that.bytes);
        } else {
            return false;
        }
    }
}
