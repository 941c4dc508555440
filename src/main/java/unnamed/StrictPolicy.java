package unnamed;

public final class StrictPolicy {
}
