/*
 * Checks the predefined character matchers at the edges of their ranges, and that negating one
 * gives its exact complement. ANY and NONE negate into each other as the same shared instances.
 * ASCII negates into a new matcher whose own negation returns ASCII itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PredefinedCharMatcherTest {
    @Test
    public void matchersMatchTheirRanges() {
        assertTrue(PredefinedCharMatcher.ANY.matches('\uffff'));
        assertFalse(PredefinedCharMatcher.NONE.matches('a'));
        // ASCII ends at 0x7F. ISO control covers 0x00 to 0x1F and 0x7F to 0x9F, so the characters
        // on either side of those edges are probed.
        assertTrue(PredefinedCharMatcher.ASCII.matches('\u007f'));
        assertFalse(PredefinedCharMatcher.ASCII.matches('\u0080'));
        assertTrue(PredefinedCharMatcher.JAVA_ISO_CONTROL.matches('\u001f'));
        assertFalse(PredefinedCharMatcher.JAVA_ISO_CONTROL.matches(' '));
        assertTrue(PredefinedCharMatcher.JAVA_ISO_CONTROL.matches('\u009f'));
        assertFalse(PredefinedCharMatcher.JAVA_ISO_CONTROL.matches('\u00a0'));
        assertEquals("CharMatcher.ascii()", PredefinedCharMatcher.ASCII.toString());
    }

    @Test
    public void negationIsTheComplement() {
        assertSame(PredefinedCharMatcher.NONE, PredefinedCharMatcher.ANY.negate());
        assertSame(PredefinedCharMatcher.ANY, PredefinedCharMatcher.NONE.negate());
        CharMatcher notAscii = PredefinedCharMatcher.ASCII.negate();
        CharMatcher notControl = PredefinedCharMatcher.JAVA_ISO_CONTROL.negate();
        // Every char below 0x200 covers both ranges and some characters past them, so each
        // negation is checked against its original at every one of these points.
        for (char c = 0; c < 0x200; c++) {
            assertEquals(!PredefinedCharMatcher.ASCII.matches(c), notAscii.matches(c));
            assertEquals(!PredefinedCharMatcher.JAVA_ISO_CONTROL.matches(c), notControl.matches(c));
        }
        assertSame(PredefinedCharMatcher.ASCII, notAscii.negate());
    }
}
