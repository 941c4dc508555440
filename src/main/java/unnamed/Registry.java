/*
 * Provides a lazily created, process-wide Registry. The first getInstance call asks a class found
 * at runtime for its empty registry and otherwise falls back to the local empty one. The choice is
 * then cached in instance.
 */
package unnamed;

public final class Registry {

    public static volatile Registry instance;
    public static final Registry emptyRegistry;

    static {
        emptyRegistry = new Registry();
    }

    public Registry() {
    }

    /**
     * Double-checked locking on the volatile field means the lookup runs at most once. Any
     * reflection failure, or a null result, falls back to emptyRegistry.
     */
    public static Registry getInstance() {
        Registry result = instance;
        if (result == null) {
            synchronized (Registry.class) {
                result = instance;
                if (result == null) {
                    Class registryClass = RegistryClassLookup.registryClass;
                    result = null;
                    if (registryClass != null) {
                        try {
                            // Ask the class found at runtime for its empty registry
                            result = (Registry) registryClass.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
                        } catch (Exception e) {
                        }
                    }
                    if (result == null) {
                        result = emptyRegistry;
                    }
                    instance = result;
                }
            }
        }
        return result;
    }
}
