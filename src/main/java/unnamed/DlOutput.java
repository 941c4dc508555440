package unnamed;

import java.io.OutputStream;

/** The definite-length form of the encoding holder over a stream. */
public class DlOutput extends MultiTypeHolder {
    public DlOutput(int type, OutputStream out) {
        super(type, out);
    }
}
