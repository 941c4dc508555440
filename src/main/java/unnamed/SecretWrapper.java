package unnamed;

/** A TLS secret held by the crypto: kind 0 raw bytes, kind 3 a decoded key. */
public class SecretWrapper {
    public final int kind;
    public final MultiTypeHolder crypto;
    public final Object value;

    public SecretWrapper(int kind, MultiTypeHolder crypto, Object value) {
        this.kind = kind;
        this.crypto = crypto;
        this.value = value;
    }
}
