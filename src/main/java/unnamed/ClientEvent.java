package unnamed;

/**
 * A client event to log: its message.
 */
public final class ClientEvent {
    public final EventMessage message;

    public ClientEvent(EventMessage message) {
        this.message = message;
    }
}
