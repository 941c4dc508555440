package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SwitchMapHolderTest {
    @Test
    public void mapsEachRouteType() {
        assertEquals(1, SwitchMapHolder.$SwitchMap$unnamed$RouteType[RouteType.DIRECT.ordinal()]);
        assertEquals(2, SwitchMapHolder.$SwitchMap$unnamed$RouteType[RouteType.INDIRECT.ordinal()]);
    }
}
