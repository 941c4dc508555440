package unnamed;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Raw RSA on BigInteger: bytes in, modPow with the key's exponent, bytes out.
 */
public class RsaCore {
    public final int kind;
    public boolean forEncryption;
    public KeyParams key;

    public RsaCore(int kind) {
        this.kind = kind;
    }

    public void init(boolean forEncryption, KeyParams key) {
        this.forEncryption = forEncryption;
        this.key = key;
    }

    public BigInteger convertInput(int inLen, byte[] in) {
        BigInteger input = new BigInteger(1, Arrays.copyOf(in, inLen));
        if (input.compareTo(key.getModulus()) >= 0) {
            throw new IllegalArgumentException("input too large for RSA cipher.");
        }
        return input;
    }

    public BigInteger processBlock(BigInteger input) {
        return input.modPow(key.getExponent(), key.getModulus());
    }

    public byte[] convertOutput(BigInteger result) {
        byte[] out = result.toByteArray();
        if (forEncryption) {
            // Ciphertext keeps the modulus length, so leading zeros are kept.
            int size = (key.getModulus().bitLength() + 7) / 8;
            byte[] padded = new byte[size];
            int n = Math.min(out.length, size);
            System.arraycopy(out, out.length - n, padded, size - n, n);
            return padded;
        }
        // Plaintext drops the sign byte BigInteger adds.
        if (out[0] == 0 && out.length > 1) {
            return Arrays.copyOfRange(out, 1, out.length);
        }
        return out;
    }
}
