package unnamed;

/**
 * The process-wide runtime.
 */
public final class RuntimeSingleton {
    public static final RuntimeSingleton instance = new RuntimeSingleton();
}
