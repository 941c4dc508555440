package unnamed;

/** Receives a stream client's connection events; the caller hands it in. */
public interface ConnectChecker {
    void onConnectionSuccess();

    void onConnectionFailed(String reason);

    void onDisconnect();

    void onAuthError();

    /** A connect attempt began; most callers need not know. */
    default void onConnectionStarted(String url) {
    }

    /** A retried, authorized request went through after a rejection. */
    default void onAuthSuccess() {
    }
}
