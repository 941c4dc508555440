package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The SRTP session keys (RFC 3711, AES_CM_128_HMAC_SHA1_80) derived from one side's exported master key and salt. */
public final class SrtpKey {
    private final SecretKeySpec cipherKey;
    private final byte[] authKey;
    private final byte[] salt;

    public SrtpKey(byte[] masterKey, byte[] masterSalt) throws GeneralSecurityException {
        cipherKey = new SecretKeySpec(derive(masterKey, masterSalt, 0, 16), "AES");
        authKey = derive(masterKey, masterSalt, 1, 20);
        salt = derive(masterKey, masterSalt, 2, 14);
    }

    /** RFC 3711 4.3.1 with key derivation rate 0: AES-CM keystream over the salt with the label at byte 7. */
    private static byte[] derive(byte[] masterKey, byte[] masterSalt, int label, int length) throws GeneralSecurityException {
        byte[] iv = Arrays.copyOf(masterSalt, 16);
        iv[7] ^= (byte) label;
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(masterKey, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(new byte[length]);
    }

    /** Encrypts an RTP packet's payload and appends the 80-bit tag over the packet and rollover counter. */
    public byte[] protect(byte[] rtp, int rollover) throws GeneralSecurityException {
        int headerLength = 12 + 4 * (rtp[0] & 0x0F);
        long index = ((long) rollover << 16) | (ByteBuffer.wrap(rtp).getShort(2) & 0xFFFF);
        // IV = salt * 2^16 XOR SSRC * 2^64 XOR index * 2^16 (RFC 3711 4.1.1)
        byte[] mask = ByteBuffer.allocate(16).putInt(4, ByteBuffer.wrap(rtp).getInt(8)).putLong(8, index << 16).array();
        byte[] iv = Arrays.copyOf(salt, 16);
        for (int i = 0; i < 16; i++) {
            iv[i] ^= mask[i];
        }
        byte[] out = Arrays.copyOf(rtp, rtp.length + 10);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, cipherKey, new IvParameterSpec(iv));
        cipher.doFinal(rtp, headerLength, rtp.length - headerLength, out, headerLength);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(authKey, "HmacSHA1"));
        mac.update(out, 0, rtp.length);
        mac.update(ByteBuffer.allocate(4).putInt(rollover).array());
        System.arraycopy(mac.doFinal(), 0, out, rtp.length, 10);
        return out;
    }
}
