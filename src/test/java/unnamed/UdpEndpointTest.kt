/*
 * Runs UdpEndpoint over loopback: a bound endpoint must receive a 1200-byte datagram unchanged
 * from a client, a repeated close must not throw, and a receive with no sender must time out.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException

class UdpEndpointTest {
    private val host = InetAddress.getLoopbackAddress().hostAddress

    /**
     * Binds an ephemeral port and closes the probe socket at once, so the endpoint can bind the
     * same number.
     */
    private fun freePort() = DatagramSocket(0, InetAddress.getLoopbackAddress()).use { it.localPort }

    /**
     * The timeout set here is the receive timeout that the second test relies on.
     */
    private fun bound(timeout: Long) = UdpEndpoint(host, freePort(), null, null, UdpMode.Client).also { it.timeout = timeout }

    @Test
    fun boundEndpointReceivesExactlyTheBytesSent(): Unit = runBlocking {
        val server = bound(2000)
        server.bind()
        val client = UdpEndpoint(host, server.port, null, null, UdpMode.Client)
        client.open()
        assertTrue(client.isConnected())
        val data = ByteArray(1200) { (it * 7).toByte() }
        client.send(data)
        assertArrayEquals(data, server.receive())
        client.close()
        // A second close is allowed and must not throw.
        client.close()
        assertFalse(client.isConnected())
        server.close()
    }

    @Test(expected = SocketTimeoutException::class)
    fun receivePastTimeoutThrows(): Unit = runBlocking {
        val server = bound(200)
        server.bind()
        try {
            // Nothing is sent, so receive waits out the 200 ms and throws SocketTimeoutException;
            // finally releases the port anyway.
            server.receive()
        } finally {
            server.close()
        }
    }
}
