/*
 * Computes the SSL 3.0 MAC over a HashFunction. setKey stores the secret and primes the digest
 * with the inner secret and pad, update feeds message bytes, and calculateMac ends the inner hash
 * and hashes it with the outer secret and pad. It then primes the digest again for the next
 * message. setKey must run before anything else, because reset reads the secret.
 */
package unnamed;

import java.util.Arrays;

/** The SSL 3.0 MAC: hash(secret + pad2 + hash(secret + pad1 + data)). */
public class LegacyMac implements KeyedMac {
    public final HashFunction digest;
    // 40 pad bytes for SHA-1, 48 for the others
    public final int padLength;
    public byte[] secret;

    public LegacyMac(HashFunction digest) {
        this.digest = digest;
        // A 20-byte digest is taken to be SHA-1.
        this.padLength = digest.getDigestSize() == 20 ? 40 : 48;
    }

    @Override
    public void setKey(byte[] key, int offset, int length) {
        secret = Arrays.copyOfRange(key, offset, offset + length);
        reset();
    }

    @Override
    public void update(byte[] input, int offset, int length) {
        digest.update(input, offset, length);
    }

    @Override
    public byte[] calculateMac() {
        byte[] inner = digest.doFinal();
        digest.update(secret, 0, secret.length);
        digest.update(pad(0x5c), 0, padLength);
        digest.update(inner, 0, inner.length);
        byte[] mac = digest.doFinal();
        // Priming the inner prefix again lets the next message start without another setKey call.
        reset();
        return mac;
    }

    @Override
    public int getMacLength() {
        return digest.getDigestSize();
    }

    @Override
    public void reset() {
        digest.reset();
        digest.update(secret, 0, secret.length);
        digest.update(pad(0x36), 0, padLength);
    }

    @Override
    public int getInternalBlockSize() {
        return digest.getBlockLength();
    }

    private byte[] pad(int value) {
        byte[] pad = new byte[padLength];
        Arrays.fill(pad, (byte) value);
        return pad;
    }
}
