package unnamed;

/**
 * Where and how an event is delivered: the backend, its extras and the priority.
 */
public class DeliveryContext extends EventInfo {
    public byte[] extras;
    public EventPriority priority = EventPriority.DEFAULT;

    public static DeliveryContextBuilder builder() {
        return new DeliveryContextBuilder();
    }
}
