package unnamed;

public final class VersionCounter {
    private volatile int version;

    public int currentVersion() {
        return version;
    }

    // Called under the store's lock.
    public void increment() {
        version++;
    }
}
