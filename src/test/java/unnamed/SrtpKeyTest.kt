/*
 * Checks SrtpKey.protect against the JDK's own AES and HMAC. The payload must decrypt under
 * AES-CTR with the session key and IV, and the appended tag must equal a truncated HMAC-SHA1 keyed
 * with the auth key.
 */
package unnamed

import java.util.HexFormat
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class SrtpKeyTest {
    private val hex = HexFormat.of()

    @Test
    fun protectsUnderTheRfc3711SessionKeysWithTheRolloverInIvAndTag() {
        val key = SrtpKey(hex.parseHex("E1F97A0D3E018BE0D64FA32C06DE4139"), hex.parseHex("0EC675AD498AFEEBB6960B3AABE6"))
        // 20 bytes: a 12-byte RTP header followed by an 8-byte payload.
        val rtp = hex.parseHex("8060123400002328CAFEBABE0102030405060708")
        val out = key.protect(rtp, 1)
        // Session key and auth key of RFC 3711 B.3; IV = its session salt ^ SSRC CAFEBABE ^ (rollover 1, sequence 1234).
        val iv = hex.parseHex("30CBBC084CC3363BD49DB34B88D50000")
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(hex.parseHex("C68F6A88ABBDE30D49907B1B13300BA6"), "AES"), IvParameterSpec(iv))
        // Only the 8 bytes after the 12-byte header are run through the cipher and compared with
        // the original payload.
        assertArrayEquals(rtp.copyOfRange(12, 20), cipher.doFinal(out, 12, 8))
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(hex.parseHex("CEE518CD1F5209C74600F8D3EB46D8F445A83CD5"), "HmacSHA1"))
        // The expected tag is the first 10 bytes of HMAC-SHA1 over the 20 protected bytes plus
        // rollover counter 1 as 4 big-endian bytes, and it must sit at output bytes 20 to 30.
        assertArrayEquals(mac.doFinal(out.copyOf(20) + byteArrayOf(0, 0, 0, 1)).copyOf(10), out.copyOfRange(20, 30))
    }
}
