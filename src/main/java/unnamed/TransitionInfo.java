package unnamed;

/**
 * A mutable holder for a single opening flag, which is false until set.
 */
public final class TransitionInfo {
    public boolean opening;
}
