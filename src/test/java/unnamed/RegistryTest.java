/*
 * Checks how Registry picks its singleton. It uses getEmptyRegistry on the class the lookup
 * returns, falls back to the built-in empty registry, and caches the result. The after-hook nulls
 * both statics so that one test leaves nothing behind for the next.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

public class RegistryTest {
    public static final Registry FOUND = new Registry();

    /**
     * Reached through the lookup on this class. It returns the shared FOUND so identity can be
     * asserted.
     */
    public static Registry getEmptyRegistry() {
        return FOUND;
    }

    @After
    public void reset() {
        Registry.instance = null;
        RegistryClassLookup.registryClass = null;
    }

    @Test
    public void usesTheFoundClassAndCaches() {
        RegistryClassLookup.registryClass = RegistryTest.class;
        assertSame(FOUND, Registry.getInstance());
        RegistryClassLookup.registryClass = null;
        assertSame(FOUND, Registry.getInstance());
    }

    @Test
    public void fallsBackToTheEmptyRegistry() {
        assertSame(Registry.emptyRegistry, Registry.getInstance());
        Registry.instance = null;
        // String has no such method, so it also ends in the empty registry.
        RegistryClassLookup.registryClass = String.class;
        assertSame(Registry.emptyRegistry, Registry.getInstance());
    }
}
