/*
 * Checks that StreamId prints as "Stream-" plus its number, and that equal numbers make equal
 * HashMap keys, so the second put replaces the first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StreamIdTest {
    @Test
    public void namesAndKeysByNumber() {
        assertEquals("Stream-7", new StreamId(7).toString());
        Map<StreamId, String> map = new HashMap<>();
        map.put(new StreamId(7), "a");
        map.put(new StreamId(7), "b");
        assertEquals(1, map.size());
        assertEquals("b", map.get(new StreamId(7)));
    }
}
