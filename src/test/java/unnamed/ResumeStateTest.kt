/*
 * Runs the backend request handler against a local HTTP server. A success status must resume the
 * caller with the parsed JSON answer. A failure status must surface as a BackendException carrying
 * that status.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: org.json is Android's, and the coroutine failure path must run inside the sandbox.
@RunWith(RobolectricTestRunner::class)
class ResumeStateTest {
    /**
     * The raw continuation is passed to execute. A value execute returns directly, or one it later
     * resumes with, becomes the result, and a resumed exception is thrown out of runBlocking.
     */
    private fun call(path: String) = runBlocking {
        suspendCoroutineUninterceptedOrReturn<Any?> {
            BackendRequestHandler().execute(path, "POST", JSONObject().put("n", 5), null, 5000, it)
        }
    }

    @Test
    fun executeReturnsTheJsonAnswerAndThrowsOnFailureStatus() {
        // Port 0 lets the system pick a free loopback port, which is read back from the server
        // address when the base URL is built.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Answers with the posted n under got, so sending 5 must give 5 back.
        server.createContext("/echo") { exchange ->
            val sent = JSONObject(exchange.requestBody.readBytes().decodeToString())
            val bytes = JSONObject().put("got", sent.getInt("n")).toString().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // A 503 with length -1 sends headers and no body.
        server.createContext("/down") { exchange ->
            exchange.sendResponseHeaders(503, -1)
            exchange.close()
        }
        server.start()
        // The base URL is passed through a system property and cleared in finally, so later tests
        // don't see it.
        System.setProperty(BackendRequestHandler.BACKEND_URL_SETTING, "http://" + server.address.hostString + ":" + server.address.port)
        try {
            assertEquals(5, (call("/echo") as JSONObject).getInt("got"))
            assertEquals(503, assertThrows(BackendException::class.java) { call("/down") }.status)
        } finally {
            System.clearProperty(BackendRequestHandler.BACKEND_URL_SETTING)
            server.stop(0)
        }
    }
}
