/*
 * Collects the backend name, extras and priority, and build copies them into a new
 * DeliveryContext.
 */
package unnamed;

/**
 * Builds a DeliveryContext; the backend name is required.
 */
public final class DeliveryContextBuilder {
    public String backendName;
    public byte[] extras;
    public EventPriority priority = EventPriority.DEFAULT;

    public DeliveryContextBuilder setBackendName(String name) {
        // Rejects null at once, so a null name fails here rather than surfacing later in delivery.
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        backendName = name;
        return this;
    }

    public DeliveryContext build() {
        DeliveryContext context = new DeliveryContext();
        context.backendName = backendName;
        // The extras array itself is handed over, so the built context and the builder share it.
        context.extras = extras;
        // The priority is EventPriority.DEFAULT unless a caller changed the field.
        context.priority = priority;
        return context;
    }
}
