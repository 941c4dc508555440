package unnamed

import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The WHIP client: connection state, the protocol client and the sender, and the callbacks a
 * connect attempt ends in, which reach the caller's checker. Kind 1 is the WHIP client, the only
 * kind built.
 */
class StreamClient(settings: ClientSettings, @Suppress("UNUSED_PARAMETER") kind: Int) {
    private val checker = settings.connectChecker
    @JvmField val opusSupported = settings.opusSupported
    @JvmField @Volatile var connected = false
    var url: String? = null
    /** URLs take this scheme, or its secure form ending in "s". */
    val scheme = "whip"
    var secure = false
    val protocolClient = WhipProtocolClient()
    val sender = SrtpSender()
    @Volatile var dtls: DtlsClient? = null

    suspend fun awaitReady() {
        while (!protocolClient.isReady()) delay(10)
    }

    /**
     * Reads the socket until cancelled or closed: DTLS records go to the transport (RFC 7983), and
     * the peer's further checks get their answers.
     */
    suspend fun forwardPackets(socket: SocketEndpoint, address: String, port: Int, transport: DatagramAdapter) {
        while (currentCoroutineContext().isActive && socket.isConnected()) {
            val packet = try {
                socket.receive()
            } catch (e: SocketTimeoutException) {
                continue
            } catch (e: SocketException) {
                // Closed while waiting.
                break
            }
            val first = packet[0].toInt() and 0xFF
            if (first in 20..63) {
                transport.offer(packet)
            } else if (first < 4) {
                val message = StunCodec.decode(packet) ?: continue
                if (message.header.type != StunMessageType.REQUEST) continue
                val id = message.header.transactionId
                val mapped = StunAttribute(StunAttributeType.XOR_MAPPED_ADDRESS, StunCodec.xorMappedAddress(id, address, port))
                protocolClient.sendStun(StunMessageType.SUCCESS, id, listOf(mapped), socket)
            }
        }
    }

    fun onConnecting(url: String) = checker.onConnectionStarted(url)

    fun onUrlMissing() = checker.onConnectionFailed("Endpoint missing")

    fun onUrlInvalid() = checker.onConnectionFailed("Endpoint malformed, should be: whip://ip:port/path")

    fun onPathMissing() = checker.onConnectionFailed("Endpoint malformed, path missing")

    fun onStreamNotReady() = checker.onConnectionFailed("sps or pps is null")

    fun onOfferUnauthorized() = checker.onAuthError()

    fun onOfferRetried() = checker.onAuthSuccess()

    fun onOfferRejected(response: WhipResponse) = checker.onConnectionFailed("Offer rejected: ${response.code}")

    fun onOfferFailed(response: WhipResponse) = checker.onConnectionFailed("Offer failed: ${response.code}")

    fun onDtlsFailed(outcome: Result<List<Any?>>) =
        checker.onConnectionFailed("DTLS failed: ${outcome.exceptionOrNull()?.message}")

    fun onConnected() {
        connected = true
        checker.onConnectionSuccess()
    }

    fun onConnectionError(error: Throwable) = checker.onConnectionFailed("Connection error: ${error.message}")

    /** Ends the stream: the client stops counting as connected. */
    fun stopStream() {
        connected = false
    }
}
