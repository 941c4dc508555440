package unnamed;

/**
 * A processing session.
 */
public class Session {
}
