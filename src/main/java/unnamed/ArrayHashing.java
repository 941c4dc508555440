package unnamed;

/**
 * Hashes of array contents.
 */
public final class ArrayHashing {
    private ArrayHashing() {
    }

    // Hashes the first len words, mixing both halves of each.
    public static int hash(long[] data, int len) {
        int hash = len + 1;
        for (int i = len - 1; i >= 0; i--) {
            long word = data[i];
            hash = hash * 257 ^ (int) word;
            hash = hash * 257 ^ (int) (word >>> 32);
        }
        return hash;
    }
}
