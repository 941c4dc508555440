/*
 * Checks SubscriptionHandle.dispose on the kinds of object it may hold: a SlotRegistry slot, a
 * Releasable, null and an unrelated object.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SubscriptionHandleTest {
    private final RequestHolder owner = new RequestHolder();

    /**
     * Builds a handle with only the owner set and assigns the handle and index fields directly, so
     * each case tests dispose alone.
     */
    private void dispose(Object h, int index) {
        SubscriptionHandle handle = new SubscriptionHandle(owner, null, null, null, null, null, null);
        handle.handle = h;
        handle.index = index;
        handle.dispose();
    }

    @Test
    public void releasesSlotOrReleasableAndIgnoresOthers() {
        Object other = new Object();
        owner.scope = new Object();
        SlotRegistry registry = new SlotRegistry(3);
        registry.slots[1] = owner.scope;
        registry.slots[2] = other;
        dispose(registry, 1);
        dispose(registry, 2);
        // Slot 1 held the owner's scope and is cleared, while slot 2 held another object and is
        // left as it was.
        assertArrayEquals(new Object[] {null, null, other}, registry.slots);

        int[] disposed = {0};
        dispose((Releasable) () -> disposed[0]++, -1);
        dispose(null, -1);
        dispose("other", -1);
        // The Releasable ran exactly once, and null or a String given to dispose neither throws
        // nor releases anything.
        assertEquals(1, disposed[0]);
    }
}
