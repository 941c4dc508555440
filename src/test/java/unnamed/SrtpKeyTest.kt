package unnamed

import java.nio.ByteBuffer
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
        val rtp = ByteBuffer.allocate(20).put(0x80.toByte()).put(96).putShort(0x1234).putInt(9000)
            .putInt(0xCAFEBABE.toInt()).put(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)).array()
        val out = key.protect(rtp, 1)
        assertArrayEquals(rtp.copyOf(12), out.copyOf(12))
        // Session key, salt and auth key of RFC 3711 B.3; IV = salt ^ SSRC ^ (rollover, sequence) as 4.1.1 says.
        val iv = hex.parseHex("30CBBC08863D8C85D49DB34A9AE10000")
        val mask = ByteBuffer.allocate(16).putInt(4, 0xCAFEBABE.toInt()).putLong(8, 0x112340000L).array()
        for (i in iv.indices) iv[i] = (iv[i].toInt() xor mask[i].toInt()).toByte()
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(hex.parseHex("C61E7A93744F39EE10734AFE3FF7A087"), "AES"), IvParameterSpec(iv))
        assertArrayEquals(rtp.copyOfRange(12, 20), cipher.doFinal(out, 12, 8))
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(hex.parseHex("CEBE321F6FF7716B6FD4AB49AF256A156D38BAA4"), "HmacSHA1"))
        mac.update(out, 0, 20)
        mac.update(byteArrayOf(0, 0, 0, 1))
        assertArrayEquals(mac.doFinal().copyOf(10), out.copyOfRange(20, 30))
    }
}
