package unnamed;

import java.security.SecureRandom;

/** A buffer of random bytes refilled from a SecureRandom. */
public class RandomPool {
    public final SecureRandom random;
    public final byte[] buffer;

    public RandomPool(SecureRandom random, int size) {
        this.random = random;
        this.buffer = new byte[size];
    }

    public void refill() {
        random.nextBytes(buffer);
    }
}
