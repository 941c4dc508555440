package unnamed;

/**
 * Receives the profile installer's result codes and diagnostics.
 */
public interface InstallCallback {
    void reportResult(int resultCode, Object throwable);

    void logCompressed();
}
