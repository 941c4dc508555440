package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Protobuf output over a stream; writer is what schemas write messages through. */
public class CodedOutput extends OutputStream {
    public final OutputStream out;
    public MultiTypeHolder writer;

    public CodedOutput(OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    /** The field number and wire type as one varint. */
    public void writeTag(int fieldNumber, int wireType) throws IOException {
        int value = fieldNumber << 3 | wireType;
        while ((value & ~0x7f) != 0) {
            out.write(value & 0x7f | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
