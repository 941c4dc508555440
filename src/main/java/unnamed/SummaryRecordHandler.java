package unnamed;

/**
 * The shared handler of SummaryRecord.
 */
public final class SummaryRecordHandler {
    public static final SummaryRecordHandler INSTANCE = new SummaryRecordHandler();
}
