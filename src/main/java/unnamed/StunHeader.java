package unnamed;

/** A STUN message's type and transaction id. */
public final class StunHeader {
    public final StunMessageType type;
    public final byte[] transactionId;

    public StunHeader(StunMessageType type, byte[] transactionId) {
        this.type = type;
        this.transactionId = transactionId;
    }
}
