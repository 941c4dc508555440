package unnamed;

/**
 * The transport that client events are logged through.
 */
public interface TransportSource {
}
