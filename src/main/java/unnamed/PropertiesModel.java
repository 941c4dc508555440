package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Named property values. */
public final class PropertiesModel {
    public final Map<String, Object> properties = new HashMap<>();

    /** tag and forceChange are for change listeners, which this model has none of. */
    public void setProperty(String name, Object value, String tag, boolean forceChange) {
        properties.put(name, value);
    }
}
