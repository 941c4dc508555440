package unnamed;

/**
 * A ValueSource subtype that adds no methods, so get() is its whole contract.
 */
public interface ValueProvider extends ValueSource {
}
