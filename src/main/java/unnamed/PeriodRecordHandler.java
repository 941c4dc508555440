package unnamed;

/**
 * The shared handler of PeriodRecord.
 */
public final class PeriodRecordHandler {
    public static final PeriodRecordHandler INSTANCE = new PeriodRecordHandler();
}
