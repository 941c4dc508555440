/*
 * Builds, once during class initialization, a TypeRegistry that maps seven classes to their
 * handler singletons. Each class is put into the singles map and removed from the lazy map, so no
 * class is registered both ways. The registry receives copies of both maps, with the lazy one left
 * empty, plus the constants 13 and false.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Registry mapping each supported type to its shared handler instance.
 */
public abstract class ServiceLookup {

    @NonNull
    public static final TypeRegistry registry;

    static {
        HashMap singles = new HashMap();
        HashMap lazys = new HashMap();

        singles.put(ServiceLookup.class, ServiceLookupHandler.INSTANCE);
        lazys.remove(ServiceLookup.class);

        singles.put(ReportRecord.class, ReportRecordHandler.INSTANCE);
        lazys.remove(ReportRecord.class);

        singles.put(PeriodRecord.class, PeriodRecordHandler.INSTANCE);
        lazys.remove(PeriodRecord.class);

        singles.put(SourceRecord.class, SourceRecordHandler.INSTANCE);
        lazys.remove(SourceRecord.class);

        singles.put(EventRecord.class, EventRecordHandler.INSTANCE);
        lazys.remove(EventRecord.class);

        singles.put(SummaryRecord.class, SummaryRecordHandler.INSTANCE);
        lazys.remove(SummaryRecord.class);

        singles.put(StorageRecord.class, StorageRecordHandler.INSTANCE);
        lazys.remove(StorageRecord.class);

        // Copying the maps means later changes to the local maps cannot reach the registry.
        registry = new TypeRegistry(new HashMap(singles), new HashMap(lazys), 13, false);
    }
}
