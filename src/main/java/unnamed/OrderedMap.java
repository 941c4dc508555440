package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Insertion-ordered map built on a doubly linked list of entries. Every lookup is a linear scan
 * from head, so put and remove cost O(size).
 */
public class OrderedMap implements Iterable {
    public MapEntry head;
    public MapEntry tail;
    /**
     * Iterators are weak keys, so ones no longer referenced drop out on their own. The Boolean
     * value is never read.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    /**
     * Calls equals on each stored key, so obj may be null but stored keys must not be.
     */
    public MapEntry findEntry(Object obj) {
        MapEntry mapEntry = this.head;
        while (mapEntry != null && !mapEntry.key.equals(obj)) {
            mapEntry = mapEntry.next;
        }
        return mapEntry;
    }

    // Keeps the existing value when the key is already present.
    public Object put(Object obj, Object obj2) {
        MapEntry findEntry = findEntry(obj);
        if (findEntry != null) {
            return findEntry.value;
        }
        // New keys go to the tail. On an empty map tail is null, so the entry becomes both head
        // and tail.
        MapEntry mapEntry2 = new MapEntry(obj, obj2);
        this.size++;
        MapEntry mapEntry3 = this.tail;
        if (mapEntry3 == null) {
            this.head = mapEntry2;
            this.tail = mapEntry2;
        } else {
            mapEntry3.next = mapEntry2;
            mapEntry2.prev = mapEntry3;
            this.tail = mapEntry2;
        }
        return null;
    }

    /**
     * Returns null both when the key is absent and when its stored value was null.
     */
    public Object remove(Object obj) {
        MapEntry findEntry = findEntry(obj);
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
        // Unlinking happens only after the listeners run, so they still see this entry's prev and
        // next links.
        MapEntry mapEntry2 = findEntry.prev;
        MapEntry mapEntry3 = findEntry.next;
        if (mapEntry2 != null) {
            mapEntry2.next = mapEntry3;
        } else {
            this.head = mapEntry3;
        }
        if (mapEntry3 != null) {
            mapEntry3.prev = mapEntry2;
        } else {
            this.tail = mapEntry2;
        }
        // Clearing the links stops a detached entry from reaching back into the list.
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
                    MapEntryIterator mapEntryIterator = (MapEntryIterator) it;
                    if (!mapEntryIterator.hasNext()) {
                        break;
                    }
                    MapEntryIterator mapEntryIterator2 = (MapEntryIterator) it2;
                    if (!mapEntryIterator2.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) mapEntryIterator.next();
                    Object entry2 = mapEntryIterator2.next();
                    if ((entry == null && entry2 != null) || (entry != null && !entry.equals(entry2))) {
                        return false;
                    }
                }
                return (!((MapEntryIterator) it).hasNext())
                        && (!((MapEntryIterator) it2).hasNext());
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
            i += ((Map.Entry) mapEntryIterator.next()).hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        MapEntryIterator mapEntryIterator = new MapEntryIterator(this.head, this.tail, 0);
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
