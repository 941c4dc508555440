package unnamed;

import java.io.IOException;

/** An ASN.1 primitive that writes itself to an encoding holder. */
public abstract class PrimitiveObject {
    public abstract void encode(MultiTypeHolder output, boolean withTag) throws IOException;
}
