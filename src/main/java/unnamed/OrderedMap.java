/*
 * Keeps key-value entries in insertion order on a doubly linked list of MapEntry nodes, and every
 * lookup walks the list from head. Each iterator handed out is registered in a WeakHashMap, so
 * remove can tell every live iterator about the entry it is unlinking. An iterator drops out of
 * that map once nothing else holds it. equals, hashCode and toString all walk the entries through
 * such iterators.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class OrderedMap implements Iterable {
    public MapEntry head;
    public MapEntry tail;
    /**
     * Used as a weak set: the keys are the iterators and the values are always FALSE.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    /**
     * Calls equals on each stored key, so key may be null but stored keys must not be.
     */
    public MapEntry findEntry(Object key) {
        MapEntry mapEntry = this.head;
        // A linear scan, so put and remove take time proportional to size.
        while (mapEntry != null && !mapEntry.key.equals(key)) {
            mapEntry = mapEntry.next;
        }
        return mapEntry;
    }

    // Keeps the existing value when the key is already present.
    public Object put(Object key, Object value) {
        MapEntry findEntry = findEntry(key);
        if (findEntry != null) {
            // A present key returns its stored value and a new key returns null, so a null result
            // can't tell a new key from a stored null value.
            return findEntry.value;
        }
        MapEntry entry = new MapEntry(key, value);
        this.size++;
        MapEntry last = this.tail;
        if (last == null) {
            this.head = entry;
            this.tail = entry;
        } else {
            last.next = entry;
            entry.prev = last;
            this.tail = entry;
        }
        return null;
    }

    public Object remove(Object key) {
        MapEntry findEntry = findEntry(key);
        if (findEntry == null) {
            return null;
        }
        this.size--;
        WeakHashMap weakHashMap = this.iterators;
        if (!weakHashMap.isEmpty()) {
            // Let live iterators step past the entry being unlinked.
            Iterator it = weakHashMap.keySet().iterator();
            while (it.hasNext()) {
                ((EntryRemovalListener) it.next()).onEntryRemoved(findEntry);
            }
        }
        // Removing b from a, b, c sets a.next to c and c.prev to a; removing the head or the tail
        // moves that end pointer instead.
        MapEntry prev = findEntry.prev;
        MapEntry next = findEntry.next;
        if (prev != null) {
            prev.next = next;
        } else {
            this.head = next;
        }
        if (next != null) {
            next.prev = prev;
        } else {
            this.tail = prev;
        }
        // Clearing the removed node's links stops it from reaching back into the list.
        findEntry.next = null;
        findEntry.prev = null;
        return findEntry.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OrderedMap) {
            OrderedMap orderedMap = (OrderedMap) obj;
            if (this.size == orderedMap.size) {
                Iterator it = iterator();
                Iterator it2 = orderedMap.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (!it2.hasNext()) {
                        break;
                    }
                    Object entry = it.next();
                    Object entry2 = it2.next();
                    // Entries are compared pairwise in order, so the same pairs inserted in a
                    // different order make the maps unequal.
                    if ((entry == null && entry2 != null) || (entry != null && !entry.equals(entry2))) {
                        return false;
                    }
                }
                return (!it.hasNext())
                        && (!it2.hasNext());
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (true) {
            MapEntryIterator mapEntryIterator = (MapEntryIterator) it;
            if (!mapEntryIterator.hasNext()) {
                return i;
            }
            // Summing the entry hashes ignores order, so maps that differ only in order share a
            // hash.
            i += ((Map.Entry) mapEntryIterator.next()).hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        MapEntryIterator mapEntryIterator = new MapEntryIterator(this.head, this.tail, 0);
        // Every call registers a new iterator, including the ones made inside equals, hashCode and
        // toString.
        this.iterators.put(mapEntryIterator, Boolean.FALSE);
        return mapEntryIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            MapEntryIterator mapEntryIterator = (MapEntryIterator) it;
            if (mapEntryIterator.hasNext()) {
                sb.append(((Map.Entry) mapEntryIterator.next()).toString());
                if (mapEntryIterator.hasNext()) {
                    sb.append(", ");
                }
            } else {
                sb.append("]");
                return sb.toString();
            }
        }
    }
}
