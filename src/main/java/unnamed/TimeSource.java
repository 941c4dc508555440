package unnamed;

public final class TimeSource {
}
