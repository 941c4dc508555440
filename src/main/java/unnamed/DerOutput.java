package unnamed;

import java.io.OutputStream;

/** The DER form of the encoding holder over a stream. */
public class DerOutput extends MultiTypeHolder {
    public DerOutput(int type, OutputStream out) {
        super(type, out);
    }
}
