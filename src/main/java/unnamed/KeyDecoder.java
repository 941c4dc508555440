package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PublicKeyFactory;

import java.io.IOException;

public final class KeyDecoder {
    /** Decodes a DER SubjectPublicKeyInfo; bad encodings are alert 50 (decode_error). */
    public static AsymmetricKeyParameter decode(byte[] data) throws AlertException {
        try {
            return PublicKeyFactory.createKey(data);
        } catch (IOException e) {
            throw new AlertException((short) 50, null, e);
        }
    }
}
