package unnamed;

/**
 * The shared handler of StorageRecord.
 */
public final class StorageRecordHandler {
    public static final StorageRecordHandler INSTANCE = new StorageRecordHandler();
}
