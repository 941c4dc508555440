package unnamed;

/** An AEAD mode (GCM) over a block cipher engine. */
public class AeadModes {
    public final BlockCipherEngine cipher;

    public AeadModes(BlockCipherEngine cipher) {
        this.cipher = cipher;
    }

    public static AeadModes wrap(BlockCipherEngine cipher) {
        return new AeadModes(cipher);
    }
}
