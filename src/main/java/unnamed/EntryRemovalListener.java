package unnamed;

/**
 * Told before an entry is unlinked from an OrderedMap, while its links are still intact.
 */
public interface EntryRemovalListener {
    void onEntryRemoved(MapEntry entry);
}
