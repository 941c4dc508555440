package unnamed

import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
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
        override fun onDisconnect() { events += "disconnected" }
        override fun onAuthError() { events += "auth error" }
        override fun onAuthSuccess() { events += "auth success" }
    }, true), 1)
    private val scope = CoroutineScope(Dispatchers.IO)
    private lateinit var server: WhipServer

    @Before
    fun setUp() {
        // The server's address is a setting; by default the loopback address after 127.0.0.1, which the client keeps.
        val host = System.getProperty("whip.host")?.let { InetAddress.getByName(it) }
            ?: InetAddress.getLoopbackAddress().address.let { it[it.size - 1]++; InetAddress.getByAddress(it) }
        server = WhipServer(host)
        client.protocolClient.sps = byteArrayOf(0x67, 0x42, 0xC0.toByte(), 0x1F, 0x0A)
        client.protocolClient.pps = byteArrayOf(0x68, 0xCE.toByte(), 0x3C, 0x80.toByte())
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
    }

    private fun connect(url: String? = server.url("/live")) = runBlocking { WhipConnectCoroutine(url, client)(scope) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun connectsAndSendsFramesAsSrtpUnderTheExportedKeys() {
        connect()
        assertEquals(listOf("connected"), events)
        assertTrue(client.connected && client.sender.running)
        val frame = byteArrayOf(0x41, 1, 2, 3, 4, 5, 6, 7)
        runBlocking { client.sender.sendFrame(frame, 0) }
        waitFor { server.payloads.isNotEmpty() }
        assertArrayEquals(frame, server.payloads[0])
    }

    @Test
    fun keyFramesGoAfterSpsAndPpsAndBigOnesAsFuAFragments() {
        connect()
        val frame = ByteArray(3000) { it.toByte() }.also { it[0] = 0x65 }
        runBlocking { client.sender.sendFrame(frame, 0) }
        waitFor { server.payloads.size >= 5 }
        assertArrayEquals(client.protocolClient.sps, server.payloads[0])
        assertArrayEquals(client.protocolClient.pps, server.payloads[1])
        val fragments = server.payloads.drop(2)
        assertEquals(listOf(0x85, 0x05, 0x45), fragments.map { it[1].toInt() and 0xFF })
        assertTrue(fragments.all { it[0].toInt() == 0x7C })
        assertArrayEquals(frame, byteArrayOf(0x65) + fragments.flatMap { it.drop(2) })
    }

    @Test
    fun urlFaultsEndInTheirCallbacksAndLeaveItDisconnected() {
        for (url in listOf(null, "whip://bad host/live", server.url(""), server.url("/"))) {
            client.connected = true
            connect(url)
            assertFalse(client.connected)
        }
        val malformed = "Endpoint malformed, should be: whip://ip:port/path"
        val noPath = "Endpoint malformed, path missing"
        assertEquals(listOf("Endpoint missing", malformed, noPath, noPath), events)
    }

    @Test
    fun streamNotReadyWithinFiveSeconds() {
        client.protocolClient.pps = null
        connect()
        assertEquals(listOf("sps or pps is null"), events)
        assertEquals(0, server.offers)
    }

    @Test
    fun offerAnswersEndInTheirCallbacks() {
        server.rejections = 1
        connect()
        assertEquals(listOf("auth error"), events)
        client.protocolClient.token = "secret"
        for (rejections in listOf(2, 1)) {
            server.offers = 0
            server.rejections = rejections
            connect()
            assertEquals(2, server.offers)
            assertEquals("Bearer secret", server.authorization)
        }
        server.offers = 0
        server.rejectStatus = 500
        connect()
        assertEquals(listOf("auth error", "Offer rejected: 401", "auth success", "connected", "Offer failed: 500"), events)
    }

    @Test
    fun onlyA127001CandidateIsAConnectionError() {
        server.candidateAddress = InetAddress.getLoopbackAddress().hostAddress
        connect()
        assertTrue(events.single().startsWith("Connection error"))
    }

    @Test
    fun dtlsFailureStopsTheReaderAndClearsDtls() {
        server.wrongFingerprint = true
        connect()
        assertTrue(events.single().startsWith("DTLS failed"))
        assertNull(client.dtls)
        assertTrue(scope.coroutineContext.job.children.all { it.isCancelled })
        assertFalse(client.sender.running)
    }
}
