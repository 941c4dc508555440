/*
 * Builds and parses STUN binding messages for ICE checks. encode writes the 20-byte header and the
 * caller's attributes, then MESSAGE-INTEGRITY and FINGERPRINT, each computed over the bytes before
 * it, and put pads every attribute to four bytes. xorMappedAddress builds a value that callers
 * place in an attribute. decode turns a datagram back into a StunMessage and drops attributes
 * whose type StunAttributeType.of does not map.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** STUN wire format (RFC 5389): header, padded attributes, MESSAGE-INTEGRITY and FINGERPRINT. */
public final class StunCodec {
    /**
     * The STUN magic cookie: it sits at header offset 4 and also masks XOR-MAPPED-ADDRESS.
     */
    static final int COOKIE = 0x2112A442;

    private StunCodec() {
    }

    /** XOR-MAPPED-ADDRESS value: the port and address masked by the cookie and transaction id. */
    public static byte[] xorMappedAddress(byte[] transactionId, String address, int port) throws UnknownHostException {
        byte[] ip = InetAddress.getByName(address).getAddress();
        // The mask is the cookie followed by the 12-byte transaction id, and an id longer than 12
        // bytes throws BufferOverflowException. An IPv4 address is masked by the cookie bytes
        // alone.
        ByteBuffer mask = ByteBuffer.allocate(16).putInt(COOKIE).put(transactionId);
        ByteBuffer out = ByteBuffer.allocate(4 + ip.length);
        // A reserved zero byte, then family 1 for IPv4 or 2 for IPv6, then the port XORed with the
        // cookie's top 16 bits: port 5000 (0x1388) becomes 0x329A.
        out.put((byte) 0).put((byte) (ip.length == 4 ? 1 : 2)).putShort((short) (port ^ (COOKIE >>> 16)));
        for (int i = 0; i < ip.length; i++) {
            out.put((byte) (ip[i] ^ mask.get(i)));
        }
        return out.array();
    }

    /** Encodes a message whose integrity is keyed by the ICE password, then its fingerprint. */
    public static byte[] encode(StunMessageType type, byte[] transactionId, List<StunAttribute> attributes, byte[] key)
            throws GeneralSecurityException {
        ByteBuffer b = ByteBuffer.allocate(1500);
        b.putShort((short) type.code).putShort((short) 0).putInt(COOKIE).put(transactionId);
        for (StunAttribute attribute : attributes) {
            put(b, attribute.type.code, attribute.value);
        }
        // Each trailer covers the message with the length already counting that trailer.
        b.putShort(2, (short) (b.position() - 20 + 24));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        mac.update(b.array(), 0, b.position());
        put(b, StunAttributeType.MESSAGE_INTEGRITY.code, mac.doFinal());
        // FINGERPRINT adds 8 bytes: continuing the example, position 76 gives length 64, which
        // matches the final 84-byte message.
        b.putShort(2, (short) (b.position() - 20 + 8));
        CRC32 crc = new CRC32();
        crc.update(b.array(), 0, b.position());
        put(b, StunAttributeType.FINGERPRINT.code, ByteBuffer.allocate(4).putInt((int) crc.getValue() ^ 0x5354554e).array());
        return Arrays.copyOf(b.array(), b.position());
    }

    /** Decodes a binding request or success; anything else (not STUN, other classes) gives null. */
    public static StunMessage decode(byte[] data) {
        // Every STUN message starts with two zero bits, so other datagrams on the socket are
        // turned away here.
        if (data.length < 20 || (data[0] & 0xC0) != 0) {
            return null;
        }
        ByteBuffer b = ByteBuffer.wrap(data);
        StunMessageType type = StunMessageType.of(b.getShort() & 0xFFFF);
        int end = Math.min(data.length, 20 + (b.getShort() & 0xFFFF));
        if (type == null || b.getInt() != COOKIE) {
            return null;
        }
        byte[] transactionId = new byte[12];
        b.get(transactionId);
        List<StunAttribute> attributes = new ArrayList<>();
        while (b.position() + 4 <= end) {
            StunAttributeType attributeType = StunAttributeType.of(b.getShort() & 0xFFFF);
            byte[] value = new byte[b.getShort() & 0xFFFF];
            b.get(value);
            // Skips padding to the next four-byte boundary, but never past end.
            b.position(Math.min(end, (b.position() + 3) & ~3));
            if (attributeType != null) {
                attributes.add(new StunAttribute(attributeType, value));
            }
        }
        return new StunMessage(new StunHeader(type, transactionId), attributes);
    }

    private static void put(ByteBuffer b, int type, byte[] value) {
        b.putShort((short) type).putShort((short) value.length).put(value);
        // Rounds up to a multiple of four: a 5-byte value that starts at 20 ends at 29 and moves
        // to 32, and the freshly allocated buffer leaves the padding as zeros.
        b.position((b.position() + 3) & ~3);
    }
}
