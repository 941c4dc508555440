package unnamed;

/**
 * The shared handler of SourceRecord.
 */
public final class SourceRecordHandler {
    public static final SourceRecordHandler INSTANCE = new SourceRecordHandler();
}
