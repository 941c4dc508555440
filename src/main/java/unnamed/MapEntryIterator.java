package unnamed;

import java.util.Iterator;

/**
 * Walks an OrderedMap from start to end. As a removal listener it steps past entries that are
 * unlinked while it is live, so it neither stops early nor returns a removed entry.
 */
public final class MapEntryIterator implements Iterator, EntryRemovalListener {
    public MapEntry next;
    public MapEntry end;
    public final int kind;

    public MapEntryIterator(MapEntry start, MapEntry end, int kind) {
        this.next = start;
        this.end = end;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        MapEntry result = next;
        next = following(result);
        return result;
    }

    // The entry after this one, or null at the end of the walk.
    public MapEntry following(MapEntry entry) {
        if (entry == end || end == null) {
            return null;
        }
        return entry.next;
    }

    @Override
    public void onEntryRemoved(MapEntry entry) {
        if (entry == end && entry == next) {
            next = null;
            end = null;
        }
        if (entry == end) {
            end = end.prev;
        }
        if (entry == next) {
            next = following(next);
        }
    }
}
