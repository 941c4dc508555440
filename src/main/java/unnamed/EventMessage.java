package unnamed;

import java.util.Map;

/**
 * The fields of a client event message, by name.
 */
public final class EventMessage {
    public final Map<String, Object> fields;

    public EventMessage(Map<String, Object> fields) {
        this.fields = fields;
    }
}
