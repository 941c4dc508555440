/*
 * A mutable collector for a transport event: callers set the public fields, then build copies them
 * into a new TransportEvent.
 */
package unnamed;

import java.util.Map;

/**
 * Collects a transport event's fields; build() gives the event.
 */
public final class EventBuilder {
    public final int version;
    public final boolean immediate;
    public Map<String, String> metadata;
    public long eventMillis;
    public long uptimeMillis;
    public String transportName;
    public EncodedPayload payload;
    public Integer code;

    public EventBuilder(int version, boolean immediate) {
        this.version = version;
        this.immediate = immediate;
    }

    /**
     * version and immediate are not copied into the event; only the six mutable fields are, and
     * the metadata map is shared, not copied.
     */
    public TransportEvent build() {
        TransportEvent event = new TransportEvent();
        event.metadata = metadata;
        event.eventMillis = eventMillis;
        event.uptimeMillis = uptimeMillis;
        event.transportName = transportName;
        event.payload = payload;
        event.code = code;
        return event;
    }
}
