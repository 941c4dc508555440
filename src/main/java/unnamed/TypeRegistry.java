package unnamed;

import java.util.Map;

/**
 * Handlers by type: singles hold shared instances, lazys hold types whose handler is made on first
 * use.
 */
public final class TypeRegistry {
    public final Map singles;
    public final Map lazys;
    public final int flags;
    public final boolean frozen;

    public TypeRegistry(Map singles, Map lazys, int flags, boolean frozen) {
        this.singles = singles;
        this.lazys = lazys;
        this.flags = flags;
        this.frozen = frozen;
    }
}
