/*
 * Maps STUN attribute types to their wire codes and back.
 */
package unnamed;

/** STUN attribute types (RFC 5389 18.2, RFC 8445 16.1) of ICE checks. */
public enum StunAttributeType {
    USERNAME(0x0006),
    MESSAGE_INTEGRITY(0x0008),
    XOR_MAPPED_ADDRESS(0x0020),
    PRIORITY(0x0024),
    USE_CANDIDATE(0x0025),
    FINGERPRINT(0x8028),
    ICE_CONTROLLING(0x802A);

    public final int code;

    StunAttributeType(int code) {
        this.code = code;
    }

    /**
     * Scans the seven values in order; an unknown code such as 0x8022 returns null, which callers
     * must handle.
     */
    static StunAttributeType of(int code) {
        for (StunAttributeType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
