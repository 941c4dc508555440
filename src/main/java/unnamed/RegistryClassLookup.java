package unnamed;

/**
 * The registry class found at runtime. It stays null unless a fuller runtime that offers a static
 * getEmptyRegistry() sets it, and Registry then falls back to its own empty registry.
 */
public final class RegistryClassLookup {
    public static volatile Class registryClass;
}
