/*
 * Checks the shared type registry: every listed type maps to its own handler instance, and there
 * are no lazy entries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServiceLookupTest {
    @Test
    public void registryHoldsEachTypeWithItsHandler() {
        TypeRegistry registry = ServiceLookup.registry;
        // Asserting a count of seven first means an extra or missing registration fails even when
        // each listed pair is present.
        assertEquals(7, registry.singles.size());
        assertSame(ServiceLookupHandler.INSTANCE, registry.singles.get(ServiceLookup.class));
        assertSame(ReportRecordHandler.INSTANCE, registry.singles.get(ReportRecord.class));
        assertSame(PeriodRecordHandler.INSTANCE, registry.singles.get(PeriodRecord.class));
        assertSame(SourceRecordHandler.INSTANCE, registry.singles.get(SourceRecord.class));
        assertSame(EventRecordHandler.INSTANCE, registry.singles.get(EventRecord.class));
        assertSame(SummaryRecordHandler.INSTANCE, registry.singles.get(SummaryRecord.class));
        assertSame(StorageRecordHandler.INSTANCE, registry.singles.get(StorageRecord.class));
        assertTrue(registry.lazys.isEmpty());
    }
}
