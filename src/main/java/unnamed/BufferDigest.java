package unnamed;

import java.io.IOException;

/**
 * A digest that collects its input; drainBuffer copies it out at the given offset and resets.
 */
public interface BufferDigest {
    int drainBuffer(int size, byte[] buf);

    void writeByte(byte input) throws IOException;

    void update(byte[] in, int off, int len) throws IOException;

    String getLabel();

    int size();

    void reset();
}
