package unnamed;

/**
 * The shared handler of EventRecord.
 */
public final class EventRecordHandler {
    public static final EventRecordHandler INSTANCE = new EventRecordHandler();
}
