package unnamed;

/**
 * An immutable run of bytes.
 */
public class ByteBlock {
    public final byte[] bytes;

    public ByteBlock(byte[] bytes) {
        this.bytes = bytes;
    }
}
