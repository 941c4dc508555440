package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A byte stream whose content can be copied into a caller's array.
 */
public class ResettableByteStream extends ByteArrayOutputStream {
    public void copyInto(int off, byte[] out) {
        System.arraycopy(buf, 0, out, off, count);
    }
}
