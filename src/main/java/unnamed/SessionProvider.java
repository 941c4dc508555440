package unnamed;

/**
 * Gives the current session.
 */
public interface SessionProvider {
    Session getSession();
}
