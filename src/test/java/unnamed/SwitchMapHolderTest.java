/*
 * Checks that SwitchMapHolder's table, indexed by RouteType ordinal, gives 1 for DIRECT and 2 for
 * INDIRECT.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SwitchMapHolderTest {
    @Test
    public void mapsEachRouteType() {
        assertEquals(1, SwitchMapHolder.ROUTE_TYPE_LABELS[RouteType.DIRECT.ordinal()]);
        assertEquals(2, SwitchMapHolder.ROUTE_TYPE_LABELS[RouteType.INDIRECT.ordinal()]);
    }
}
