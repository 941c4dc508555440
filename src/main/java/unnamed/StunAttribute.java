package unnamed;

/** One STUN attribute: its type and raw value. */
public final class StunAttribute {
    public final StunAttributeType type;
    public final byte[] value;

    public StunAttribute(StunAttributeType type, byte[] value) {
        this.type = type;
        this.value = value;
    }
}
