/*
 * Holds one immutable key/value pair and its prev and next links in a list. Equality and hash
 * follow the Map.Entry contract, so it can equal entries from other Map implementations.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * One link of an OrderedMap; equal to any Map.Entry with the same key and value.
 */
public final class MapEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    public MapEntry next;
    public MapEntry prev;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        // Both fields are final, so an entry cannot change in place.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        // key must not be null, because key.equals is called directly; value may be null.
        return key.equals(entry.getKey()) && Objects.equals(value, entry.getValue());
    }

    @Override
    public int hashCode() {
        // The XOR of the key and value hashes is the Map.Entry hash rule, and a null value counts
        // as 0.
        return key.hashCode() ^ Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
