/*
 * Holds one value with a version counter that each write bumps, and hands out snapshots of the
 * value, its hash and the version.
 */
package unnamed;

public final class StoreCore {
    private final VersionCounter counter = new VersionCounter();
    private Object data;

    public StoreCore(Object data) {
        this.data = data;
    }

    // With requireLock the value and version are read together, not torn by a concurrent write.
    public Snapshot readData(boolean requireLock) {
        if (requireLock) {
            synchronized (this) {
                return snapshot();
            }
        }
        return snapshot();
    }

    private Snapshot snapshot() {
        Object current = data;
        // A null value gets hash 0.
        return new Snapshot(current, current == null ? 0 : current.hashCode(), counter.currentVersion());
    }

    public synchronized void writeData(Object value) {
        data = value;
        // Value and version change together under the lock, so a locked read sees a matching pair.
        counter.increment();
    }

    public VersionCounter versionCounter() {
        return counter;
    }
}
