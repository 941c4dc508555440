package unnamed;

/**
 * Holds a callback to hand to the code that calls it.
 */
public class CallbackWrapper {
    public final TaggedCallback callback;

    public CallbackWrapper(TaggedCallback callback) {
        this.callback = callback;
    }
}
