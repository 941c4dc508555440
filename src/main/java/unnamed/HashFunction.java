/*
 * Wraps a MessageDigest from the default providers or from one shared BouncyCastleProvider, paired
 * with a block length the caller supplies. copy and restore clone the MessageDigest, which lets
 * HMAC save a keyed state and reload it for each message.
 */
package unnamed;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** A message digest with its block length; the JDK's, or Bouncy Castle's where the JDK has none. */
public class HashFunction implements BlockDigest, StateCopyable {
    /**
     * Passed directly to getInstance, so it need not be registered with Security.
     */
    static final Provider BOUNCY_CASTLE = new BouncyCastleProvider();
    public MessageDigest digest;
    public final int blockLength;

    public HashFunction(String algorithm, int blockLength, boolean bouncyCastle) {
        try {
            this.digest = bouncyCastle ? MessageDigest.getInstance(algorithm, BOUNCY_CASTLE) : MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm fails construction with an unchecked exception instead of
            // leaving digest null.
            throw new IllegalStateException(e);
        }
        this.blockLength = blockLength;
    }

    private HashFunction(MessageDigest digest, int blockLength) {
        this.digest = digest;
        this.blockLength = blockLength;
    }

    public void update(byte[] input, int offset, int length) {
        digest.update(input, offset, length);
    }

    public byte[] doFinal() {
        return digest.digest();
    }

    public void reset() {
        digest.reset();
    }

    public int getDigestSize() {
        return digest.getDigestLength();
    }

    @Override
    public int getBlockLength() {
        return blockLength;
    }

    @Override
    public StateCopyable copy() {
        return new HashFunction(cloneOf(digest), blockLength);
    }

    @Override
    public void restore(StateCopyable state) {
        // The saved state is cloned again, so later updates never alter it and it can be restored
        // repeatedly.
        digest = cloneOf(((HashFunction) state).digest);
    }

    private static MessageDigest cloneOf(MessageDigest digest) {
        try {
            return (MessageDigest) digest.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
