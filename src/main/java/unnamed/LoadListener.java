/*
 * Receives the loaded font bytes, or the error that stopped loading.
 */
package unnamed;

public interface LoadListener {
    void onLoaded(byte[] font);

    void onFailed(Throwable throwable);
}
