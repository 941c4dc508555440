package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A mutable event record: metadata starts as an empty HashMap, and the other fields stay null or
 * zero until assigned.
 */
public class TransportEvent {
    public Map<String, String> metadata = new HashMap<>();
    public String transportName;
    public Integer code;
    public EncodedPayload payload;
    public long eventMillis;
    public long uptimeMillis;
}
