package unnamed;

import java.util.HashMap;
import java.util.Map;

// The quirks that apply on this device, keyed by their class.
public final class QuirkRegistry {
    public static final Map<Class, Object> quirks = new HashMap<>();
}
