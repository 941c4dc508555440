package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bytes to an output stream, such as a TCP socket's.
 */
public class ByteTransport {
    public final OutputStream out;

    public ByteTransport(OutputStream out) {
        this.out = out;
    }

    public void write(byte[] data) throws IOException {
        out.write(data);
    }

    public void writeRange(byte[] data, int offset, int length) throws IOException {
        out.write(data, offset, length);
    }

    public void flush() throws IOException {
        out.flush();
    }
}
