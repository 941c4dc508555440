package unnamed;

/** HMAC (RFC 2104) over a hash function. */
public class HmacImpl {
    public final HashFunction digest;
    public final int macSize;
    public byte[] inputPad;
    public byte[] outputPad;
    // Digest state after the input pad, so a new message need not hash the pad again.
    public StateCopyable ipadState;

    public HmacImpl(HashFunction digest) {
        this.digest = digest;
        this.macSize = digest.getDigestSize();
    }

    public void init(KeyParam param) {
        int blockLength = digest.getBlockLength();
        byte[] key = param.key;
        if (key.length > blockLength) {
            digest.reset();
            digest.update(key, 0, key.length);
            key = digest.doFinal();
        }
        inputPad = new byte[blockLength];
        outputPad = new byte[blockLength];
        System.arraycopy(key, 0, inputPad, 0, key.length);
        System.arraycopy(key, 0, outputPad, 0, key.length);
        for (int i = 0; i < blockLength; i++) {
            inputPad[i] ^= 0x36;
            outputPad[i] ^= 0x5c;
        }
        digest.reset();
        digest.update(inputPad, 0, blockLength);
        ipadState = digest.copy();
    }

    public void update(byte[] input, int offset, int length) {
        digest.update(input, offset, length);
    }

    /** Writes the MAC at offset and makes ready for the next message. */
    public int doFinal(int offset, byte[] out) {
        byte[] inner = digest.doFinal();
        digest.update(outputPad, 0, outputPad.length);
        digest.update(inner, 0, inner.length);
        System.arraycopy(digest.doFinal(), 0, out, offset, macSize);
        if (ipadState != null) {
            digest.restore(ipadState);
        } else {
            digest.update(inputPad, 0, inputPad.length);
        }
        return macSize;
    }
}
