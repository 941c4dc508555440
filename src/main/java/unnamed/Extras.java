package unnamed;

import java.util.LinkedHashMap;

/**
 * Creation extras handed to a model factory, by key.
 */
public abstract class Extras {
    public final LinkedHashMap values = new LinkedHashMap();
}
