package unnamed;

/**
 * A record type that ServiceLookup registers with its shared handler.
 */
public final class SummaryRecord {
}
