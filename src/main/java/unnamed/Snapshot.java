/*
 * An immutable read of a stored value, with its hash and the version current at read time.
 */
package unnamed;

public final class Snapshot {
    public final Object value;
    public final int hash;
    public final int version;

    public Snapshot(Object value, int hash, int version) {
        this.value = value;
        this.hash = hash;
        this.version = version;
    }
}
