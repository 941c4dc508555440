package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

/**
 * Bouncy Castle's SHAKE under the names the lattice code calls.
 */
public class Shake extends SHAKEDigest {
    public Shake(int bitLength) {
        super(bitLength);
    }

    public void squeeze(byte[] out, int off, int len) {
        doOutput(out, off, len);
    }

    public void updateByte(byte b) {
        update(b);
    }

    public void finish(byte[] out, int off, int len) {
        doFinal(out, off, len);
    }
}
