/*
 * Overrides both setters with empty bodies, ignoring those state changes; construction defers
 * entirely to StateListener.
 */
package unnamed;

public final class NoOpStateListener extends StateListener {

    public NoOpStateListener(int kind, Object owner) {
        super(kind, owner);
    }

    @Override
    public final void setPaymentRequestEnabled(boolean enabled) {
    }

    @Override
    public final void setWebauthnSupport(int capabilities) {
    }
}
