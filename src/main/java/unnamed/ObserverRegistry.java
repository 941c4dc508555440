package unnamed;

import java.util.HashMap;
import java.util.Map;

// Observers of a value, each with the executor it is told on.
public final class ObserverRegistry {
    public final Map observers = new HashMap();
    public StateValue current;
}
