package unnamed;

/**
 * A processing session that a StateCallback creates.
 */
public interface Session {
}
