/*
 * Exercises the insertion-ordered map. Put and remove return the prior value or null. Iterators
 * keep working while entries are removed. Equality depends on both the contents and their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class OrderedMapTest {
    /**
     * Reads the arguments as key, value, key, value. An odd count reads past the end on the last
     * pair.
     */
    private static OrderedMap of(Object... keysAndValues) {
        OrderedMap map = new OrderedMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void putKeepsOrderAndOldValues() {
        OrderedMap map = of("a", 1, "b", 2);
        // Putting 9 under a present key returns 1, and the later string still shows a=1, so an
        // existing mapping is left as it was.
        assertEquals(1, map.put("a", 9));
        assertNull(map.put("c", 3));
        assertEquals("[a=1, b=2, c=3]", map.toString());
        assertEquals(2, map.remove("b"));
        assertNull(map.remove("b"));
        assertEquals("[a=1, c=3]", map.toString());
    }

    @Test
    public void liveIteratorStepsPastRemovedEntries() {
        OrderedMap map = of("a", 1, "b", 2, "c", 3, "d", 4);
        Iterator it = map.iterator();
        assertEquals("a", ((Map.Entry) it.next()).getKey());
        // Removing the entry the iterator would return next makes it step to the following live
        // entry. Removing all the rest leaves hasNext false rather than failing.
        map.remove("b");
        assertEquals("c", ((Map.Entry) it.next()).getKey());
        map.remove("c");
        map.remove("d");
        assertFalse(it.hasNext());
    }

    @Test
    public void equalityIsByContent() {
        assertEquals(of("a", 1, "b", 2), of("a", 1, "b", 2));
        assertEquals(of("a", 1, "b", 2).hashCode(), of("a", 1, "b", 2).hashCode());
        // The same pairs in a different insertion order compare unequal, so order is part of
        // equality.
        assertNotEquals(of("a", 1, "b", 2), of("b", 2, "a", 1));
        assertNotEquals(of("a", 1), of("a", 1, "b", 2));
    }
}
