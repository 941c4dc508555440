/*
 * Bundles a time source, a count and an item set as final references.
 */
package unnamed;

public class StoreLoader {
    public final TimeSource timeSource;
    public final int count;
    public final ItemSet items;

    public StoreLoader(TimeSource timeSource, int count, ItemSet items) {
        this.timeSource = timeSource;
        this.count = count;
        this.items = items;
    }
}
