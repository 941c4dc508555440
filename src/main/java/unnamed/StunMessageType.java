package unnamed;

/** STUN binding message classes (RFC 5389 6) that ICE checks use. */
public enum StunMessageType {
    REQUEST(0x0001),
    SUCCESS(0x0101);

    public final int code;

    StunMessageType(int code) {
        this.code = code;
    }

    static StunMessageType of(int code) {
        for (StunMessageType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
