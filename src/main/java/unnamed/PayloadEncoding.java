package unnamed;

/**
 * Names how an event payload is encoded.
 */
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
