/*
 * A base for values that are their own primitive form: encode passes straight to writeTo, and
 * toPrimitive returns this. equals is true for the same instance, or for any EncodedValue that the
 * subclass's isEqualTo matches.
 */
package unnamed;

import java.io.IOException;

/** An ASN.1 value: encodes itself through writeTo and compares by isEqualTo. */
public abstract class EncodedValue extends PrimitiveObject implements Encodable {
    public abstract int computeSize(boolean withTag);

    public abstract void writeTo(MultiTypeHolder output, boolean withTag) throws IOException;

    public abstract boolean isEmpty();

    public abstract boolean isEqualTo(EncodedValue other);

    @Override
    public void encode(MultiTypeHolder output, boolean withTag) throws IOException {
        writeTo(output, withTag);
    }

    @Override
    public PrimitiveObject toPrimitive() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof EncodedValue && isEqualTo((EncodedValue) other);
    }
}
