/*
 * Pairs a StunHeader with its attributes in final fields; StunCodec.decode returns this type.
 */
package unnamed;

import java.util.List;

/** A decoded STUN message. */
public final class StunMessage {
    public final StunHeader header;
    public final List<StunAttribute> attributes;

    public StunMessage(StunHeader header, List<StunAttribute> attributes) {
        this.header = header;
        this.attributes = attributes;
    }
}
