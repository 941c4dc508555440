package unnamed;

/**
 * The caller's listener for how a stream connection goes.
 */
public interface ConnectChecker {
    void onConnectionSuccess();

    void onConnectionFailed(String reason);

    void onDisconnect();

    void onAuthError();
}
