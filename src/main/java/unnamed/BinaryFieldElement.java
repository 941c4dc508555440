package unnamed;

/**
 * A field element of characteristic 2, where addition and subtraction are the same.
 */
public abstract class BinaryFieldElement extends GlUtils {
    public BinaryFieldElement(int kind) {
        super(kind);
    }
}
