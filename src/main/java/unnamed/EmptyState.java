package unnamed;

/**
 * The state before anything has been emitted.
 */
public final class EmptyState {
    public static final EmptyState INSTANCE = new EmptyState();
}
