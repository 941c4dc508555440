package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SubscriptionHandleTest {
    private final RequestHolder owner = new RequestHolder();

    private SubscriptionHandle handle(Object h, int index) {
        SubscriptionHandle handle = new SubscriptionHandle(owner, null, null, null, null, null, null);
        handle.handle = h;
        handle.index = index;
        return handle;
    }

    @Test
    public void releasesSlotInOwnersScope() {
        Object other = new Object();
        owner.scope = new Object();
        SlotRegistry registry = new SlotRegistry(3);
        registry.slots[1] = owner.scope;
        registry.slots[2] = other;
        handle(registry, 1).dispose();
        handle(registry, 2).dispose();
        assertArrayEquals(new Object[] {null, null, other}, registry.slots);
    }

    @Test
    public void disposesReleasableAndIgnoresOthers() {
        int[] disposed = {0};
        handle((Releasable) () -> disposed[0]++, -1).dispose();
        handle(null, -1).dispose();
        handle("other", -1).dispose();
        assertEquals(1, disposed[0]);
    }
}
