/*
 * Runs WhipConnectCoroutine against a local WhipServer and records the ConnectChecker callbacks in
 * events, one string per call. The tests cover a full connect with frames reaching the server, URL
 * faults, missing parameter sets, rejected or failed offers, a bad candidate address and a DTLS
 * failure. The coroutines started on the IO scope are cancelled, and the server closed, after each
 * test.
 */
package unnamed

import java.net.InetAddress
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import whip.WhipServer

@RunWith(RobolectricTestRunner::class)
class WhipConnectCoroutineTest {
    private val events = mutableListOf<String>()
    private val client = StreamClient(ClientSettings(object : ConnectChecker {
        override fun onConnectionSuccess() { events += "connected" }
        override fun onConnectionFailed(reason: String) { events += reason }
        override fun onDisconnect() {}
        override fun onAuthError() { events += "auth error" }
        override fun onAuthSuccess() { events += "auth success" }
    }, true), 1)
    private val scope = CoroutineScope(Dispatchers.IO)
    private lateinit var server: WhipServer

    @Before
    fun setUp() {
        server = WhipServer(InetAddress.getByName(System.getProperty("whip.host", "127.0.0.2")))
        // Both parameter sets are present by default so that connect can proceed; one test nulls
        // pps to see it refuse.
        client.protocolClient.sps = byteArrayOf(0x67, 0x42, 0xC0.toByte(), 0x1F, 0x0A)
        client.protocolClient.pps = byteArrayOf(0x68, 0xCE.toByte(), 0x3C, 0x80.toByte())
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
    }

    /**
     * Blocks until the connect coroutine returns; the coroutines it starts stay on scope.
     */
    private fun connect(url: String? = server.url("/live")) = runBlocking { WhipConnectCoroutine(url, client)(scope) }

    @Test
    fun connectsAndSendsFramesAsSrtpUnderTheExportedKeys() {
        connect()
        assertEquals(listOf("connected"), events)
        assertTrue(client.connected && client.sender.running)
        // A key frame goes after sps and pps, and one over 1200 bytes as FU-A fragments.
        val frame = byteArrayOf(0x41, 1, 2, 3, 4, 5, 6, 7)
        val keyFrame = ByteArray(3000) { it.toByte() }.also { it[0] = 0x65 }
        runBlocking { listOf(frame, keyFrame).forEach { client.sender.sendFrame(it, 0) } }
        // Polls for up to about 10 s until the plain frame, sps, pps and three fragments (six
        // payloads) have arrived.
        repeat(1000) { if (server.payloads.size < 6) Thread.sleep(10) }
        assertArrayEquals(frame, server.payloads[0])
        assertArrayEquals(client.protocolClient.sps, server.payloads[1])
        assertArrayEquals(client.protocolClient.pps, server.payloads[2])
        val fragments = server.payloads.drop(3)
        assertEquals(listOf(0x7C85, 0x7C05, 0x7C45), fragments.map { it[0] * 256 + (it[1].toInt() and 0xFF) })
        // Dropping each fragment's two-byte prefix and putting back the first byte rebuilds the
        // 3000-byte key frame; its other 2999 bytes need three fragments under the 1200-byte
        // limit.
        assertArrayEquals(keyFrame, byteArrayOf(0x65) + fragments.flatMap { it.drop(2) })
    }

    @Test
    fun urlFaultsEndInTheirCallbacksAndLeaveItDisconnected() {
        for (url in listOf(null, "whip://bad host/live", server.url(""))) {
            // connected is forced to true before each attempt, so the assertion shows that the
            // failure itself clears it.
            client.connected = true
            connect(url)
            assertFalse(client.connected)
        }
        val malformed = "Endpoint malformed, should be: whip://ip:port/path"
        // A null URL, a host with a space and an empty path each give their own failure message,
        // in that order.
        assertEquals(listOf("Endpoint missing", malformed, "Endpoint malformed, path missing"), events)
    }

    @Test
    fun streamNotReadyWithinFiveSeconds() {
        client.protocolClient.pps = null
        connect()
        assertEquals(listOf("sps or pps is null"), events)
    }

    @Test
    fun offerAnswersEndInTheirCallbacks() {
        server.rejections = 1
        connect()
        client.protocolClient.token = "secret"
        for (rejections in listOf(2, 1)) {
            server.offers = 0
            server.rejections = rejections
            connect()
            assertEquals("Bearer secret", server.authorization)
        }
        server.offers = 0
        server.rejectStatus = 500
        connect()
        // Without a token, one 401 ends as an auth error. With the token sent as a bearer, two
        // rejections end as "Offer rejected: 401" and one ends in success. A 500 ends as an offer
        // failure.
        assertEquals(listOf("auth error", "Offer rejected: 401", "auth success", "connected", "Offer failed: 500"), events)
    }

    @Test
    fun onlyA127001CandidateIsAConnectionError() {
        server.candidateAddress = "127.0.0.1"
        connect()
        assertTrue(events.single().startsWith("Connection error"))
    }

    @Test
    fun dtlsFailureStopsTheReaderAndClearsDtls() {
        server.wrongFingerprint = true
        val took = measureTimeMillis { connect() }
        // Not a timeout: the reader ran and handed the server's records to the handshake.
        assertTrue(events.single().let { it.startsWith("DTLS failed") && !it.endsWith("timeout") })
        // The failed handshake must leave no DTLS state behind.
        assertNull(client.dtls)
        // The socket is closed, so the reader ends well before its 5 s receive timeout.
        runBlocking { withTimeout(1000) { scope.coroutineContext.job.children.forEach { it.join() } } }
        // Under 4 s shows that connect returned on the handshake failure itself rather than
        // waiting for a timeout.
        assertTrue(took < 4000)
    }
}
