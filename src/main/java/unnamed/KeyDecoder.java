/*
 * Turns an encoded public key into a Bouncy Castle key parameter, so callers see parse failures
 * only as an AlertException carrying decode_error.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.tls.AlertDescription;

import java.io.IOException;

public final class KeyDecoder {
    /** Decodes a DER SubjectPublicKeyInfo; bad encodings are a decode_error alert. */
    public static AsymmetricKeyParameter decode(byte[] data) throws AlertException {
        try {
            return PublicKeyFactory.createKey(data);
        } catch (IOException e) {
            // The IOException is passed on as the cause.
            throw new AlertException(AlertDescription.decode_error, null, e);
        }
    }
}
