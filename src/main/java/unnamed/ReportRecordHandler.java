package unnamed;

/**
 * The shared handler of ReportRecord.
 */
public final class ReportRecordHandler {
    public static final ReportRecordHandler INSTANCE = new ReportRecordHandler();
}
