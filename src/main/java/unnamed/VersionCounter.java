package unnamed;

public final class VersionCounter {
    private volatile int version;

    public int currentVersion() {
        return version;
    }

    public synchronized int increment() {
        return ++version;
    }
}
