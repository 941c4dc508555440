/*
 * Reads protobuf wire data from a byte array by advancing pos. Every read first checks the bytes
 * that remain and throws EOFException when too few are left.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Protobuf wire input over a byte array: varints, raw blocks and skips.
 */
public class ProtoReader {
    public final byte[] data;
    public int pos;

    public ProtoReader(byte[] data) {
        this.data = data;
    }

    public long readLong() throws IOException {
        long result = 0;
        // The value is read in at most ten 7-bit groups, low bits first. For example, bytes 0xAC
        // 0x02 give 0x2C | 2<<7 = 300.
        for (int shift = 0; shift < 64; shift += 7) {
            int b = readByte();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        // Ten bytes that all carry the continuation bit are too long for a 64-bit value.
        throw new IOException("Malformed varint");
    }

    public ByteBlock readBytes(int length) throws IOException {
        require(length);
        ByteBlock block = new ByteBlock(Arrays.copyOfRange(data, pos, pos + length));
        pos += length;
        return block;
    }

    public void skip(int length) throws IOException {
        require(length);
        pos += length;
    }

    private int readByte() throws IOException {
        require(1);
        return data[pos++];
    }

    private void require(int length) throws IOException {
        // The check uses data.length - pos, so a huge length cannot overflow; negative lengths are
        // rejected as well.
        if (length < 0 || length > data.length - pos) {
            throw new EOFException("Truncated message");
        }
    }
}
