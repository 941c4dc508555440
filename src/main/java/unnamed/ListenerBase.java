package unnamed;

/**
 * Marker base of the listener types.
 */
public interface ListenerBase {
}
