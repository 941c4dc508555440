package unnamed;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyParameters;

/**
 * An RSA key: modulus and exponent, public or private (Bouncy Castle checks the modulus).
 */
public class KeyParams extends RSAKeyParameters {
    public KeyParams(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate, modulus, exponent);
    }
}
