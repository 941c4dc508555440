package unnamed;

/**
 * A key of creation extras.
 */
public final class ExtrasKey {
    // The key under which a view model is stored in its ModelStore.
    public static final ExtrasKey VIEW_MODEL_KEY = new ExtrasKey();
}
