package unnamed;

/**
 * A single-method sink that receives each TransportEvent through send.
 */
public interface TransportBackend {
    void send(TransportEvent event);
}
