package unnamed;

/**
 * Receives web setting changes for its owner; kind says which setting set it belongs to.
 */
public abstract class StateListener {
    public final int kind;
    public final Object owner;

    public StateListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public abstract void setPaymentRequestEnabled(boolean enabled);

    public abstract void setWebauthnSupport(int capabilities);
}
