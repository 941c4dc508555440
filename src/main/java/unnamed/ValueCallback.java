package unnamed;

/**
 * A callback interface whose single method takes a value together with a request object.
 */
public interface ValueCallback {
    void onValue(Object value, Object request);
}
