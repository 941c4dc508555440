package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Protobuf wire output: single bytes and raw blocks onto a stream.
 */
public class OutputBuffer {
    public final OutputStream out;

    public OutputBuffer(OutputStream out) {
        this.out = out;
    }

    public void writeByte(int b) throws IOException {
        out.write(b);
    }

    public void writeBlock(ByteBlock block) throws IOException {
        out.write(block.bytes);
    }
}
