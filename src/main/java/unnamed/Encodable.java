package unnamed;

/** An ASN.1 object that can give its primitive form. */
public interface Encodable {
    PrimitiveObject toPrimitive();
}
