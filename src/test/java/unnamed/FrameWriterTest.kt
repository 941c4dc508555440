/*
 * Tests that FrameWriter, once given a ByteTransport, holds a written frame until flush and then
 * sends a 4-byte header followed by the 300 payload bytes.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream

class FrameWriterTest {
    @Test
    fun writesHeaderAndFrameThroughTransport(): Unit = runBlocking {
        val sink = ByteArrayOutputStream()
        val data = ByteArray(300) { it.toByte() }
        val writer = FrameWriter()
        // With no transport set this write goes nowhere, so the sink later holds one frame only.
        writer.write(Frame(data, 300, 1))
        writer.setTransport(ByteTransport(BufferedOutputStream(sink)))
        writer.write(Frame(data, 300, 1))
        // BufferedOutputStream keeps the bytes, so nothing reaches the sink before flush.
        assertEquals(0, sink.size())
        writer.flush()
        val out = sink.toByteArray()
        // The header is '$', 0x02, then 0x01 0x2C, which is 300, the frame length, in big-endian
        // order.
        assertArrayEquals(byteArrayOf('$'.code.toByte(), 0x02, 0x01, 0x2C), out.copyOfRange(0, 4))
        assertArrayEquals(data, out.copyOfRange(4, out.size))
    }
}
