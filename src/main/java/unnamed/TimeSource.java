package unnamed;

/** Where times come from; SYSTEM is the system clock. */
public final class TimeSource {
    public static final TimeSource SYSTEM = new TimeSource();
}
