package unnamed;

/** A record cipher half: kind 2 holds an AEAD mode, kind 3 a CBC cipher. */
public class CipherImpl {
    public final int kind;
    public final Object cipher;
    public final boolean forEncryption;

    public CipherImpl(int kind, Object cipher, boolean forEncryption) {
        this.kind = kind;
        this.cipher = cipher;
        this.forEncryption = forEncryption;
    }
}
