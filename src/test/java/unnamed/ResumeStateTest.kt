package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: org.json is Android's, and the coroutine failure path (stack trace recovery looks
// for android.os.Build) must not run outside the sandbox, where it would break later Robolectric tests.
@RunWith(RobolectricTestRunner::class)
class ResumeStateTest {
    private lateinit var server: HttpServer

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/echo") { exchange ->
            val sent = JSONObject(exchange.requestBody.readBytes().decodeToString())
            val bytes = JSONObject().put("got", sent.getInt("n")).toString().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.createContext("/down") { exchange ->
            exchange.sendResponseHeaders(503, -1)
            exchange.close()
        }
        server.start()
        System.setProperty(BackendRequestHandler.BACKEND_URL_SETTING, "http://" + server.address.hostString + ":" + server.address.port)
    }

    @After
    fun stop() {
        System.clearProperty(BackendRequestHandler.BACKEND_URL_SETTING)
        server.stop(0)
    }

    private fun call(path: String) = runBlocking {
        suspendCoroutineUninterceptedOrReturn<Any?> {
            BackendRequestHandler().execute(path, "POST", JSONObject().put("n", 5), null, 5000, it)
        }
    }

    @Test
    fun executeReturnsTheBackendsJsonAnswer() {
        assertEquals(5, (call("/echo") as JSONObject).getInt("got"))
    }

    @Test
    fun failureStatusThrowsBackendException() {
        val error = assertThrows(BackendException::class.java) { call("/down") }
        assertEquals(503, error.status)
    }
}
