package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TransportEvent {
    public Map<String, String> metadata = new HashMap<>();
}
