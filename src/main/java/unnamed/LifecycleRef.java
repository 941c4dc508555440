package unnamed;

/**
 * The lifecycle that saved state follows.
 */
public final class LifecycleRef {
}
