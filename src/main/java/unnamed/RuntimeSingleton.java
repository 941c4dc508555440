package unnamed;

/**
 * The process-wide runtime; reading it makes sure the runtime is set up before a registry is.
 */
public final class RuntimeSingleton {
    public static final RuntimeSingleton instance = new RuntimeSingleton();
}
