package unnamed;

/** An ASN.1 string type. */
public interface TextValue {
    String getString();
}
