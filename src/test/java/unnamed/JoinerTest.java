/*
 * Tests Joiner: the separator goes only between elements, an empty list gives the empty string,
 * and a null element or a null separator throws NullPointerException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class JoinerTest {
    @Test
    public void joinPutsTheSeparatorBetweenElementsOnly() {
        Joiner joiner = new Joiner(", ");
        assertEquals("a, b, c", joiner.join(Arrays.asList("a", "b", "c")));
        assertEquals("", joiner.join(Collections.emptyList()));
        assertThrows(NullPointerException.class, () -> joiner.join(Arrays.asList("a", null)));
        assertThrows(NullPointerException.class, () -> new Joiner(null));
    }
}
