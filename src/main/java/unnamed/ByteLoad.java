/*
 * Static little-endian loaders; the class cannot be instantiated.
 */
package unnamed;

/**
 * Little-endian loads from byte arrays.
 */
public final class ByteLoad {
    private ByteLoad() {
    }

    public static int loadInt24(int off, byte[] bs) {
        // Bytes 01 02 03 at off give 0x030201; each byte is masked so its sign bits stay out.
        return (bs[off] & 0xff) | (bs[off + 1] & 0xff) << 8 | (bs[off + 2] & 0xff) << 16;
    }

    public static int loadInt32(int off, byte[] bs) {
        // The top byte needs no mask because the shift by 24 pushes its sign bits out; bytes 01 02
        // 03 04 give 0x04030201.
        return loadInt24(off, bs) | bs[off + 3] << 24;
    }
}
