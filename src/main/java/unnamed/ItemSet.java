package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;

/** A set that keeps the order its items came in. */
public class ItemSet extends LinkedHashSet {
    public ItemSet(Collection items) {
        super(items);
    }
}
