package unnamed;

import java.util.LinkedHashMap;

/**
 * The view models of one scope, by key.
 */
public final class ModelStore {
    public final LinkedHashMap models = new LinkedHashMap();
}
