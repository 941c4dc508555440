package unnamed

import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URI
import java.security.SecureRandom

/** The WHIP side of the client (RFC 9725): the SDP offer over HTTP, and ICE's STUN checks over the socket. */
class WhipProtocolClient {
    val random = SecureRandom()
    val tieBreaker = ByteArray(8).also { random.nextBytes(it) }
    /** The stream's H264 parameter sets; the offer waits for both. */
    @Volatile var sps: ByteArray? = null
    @Volatile var pps: ByteArray? = null
    /** Bearer token that offers carry when set. */
    var token: String? = null
    var certificate: DtlsCertificate? = null
    var localDescription: SessionDescription? = null
    var remoteDescription: SessionDescription? = null
    /** RTP header fields the sender stamps: the SSRC, new on each reset, and the payload type the offer maps to H264. */
    var ssrc = 0
    val payloadType = 96
    private var endpoint = ""
    private var candidates = emptyList<IceCandidate>()

    /** What the sender puts before each key frame. */
    val parameterSets: List<ByteArray> get() = listOfNotNull(sps, pps)

    fun reset() {
        localDescription = null
        remoteDescription = null
        candidates = emptyList()
        ssrc = random.nextInt()
    }

    fun open(secure: Boolean, host: String, port: Int, path: String) {
        endpoint = "${if (secure) "https" else "http"}://$host:$port/$path"
    }

    fun isReady() = sps != null && pps != null

    /**
     * Host candidates of the local interfaces. The socket does not exist yet, so they carry the
     * discard port 9; the server learns our real address from our checks.
     */
    @Suppress("UNUSED_PARAMETER")
    fun gatherCandidates(kind: TransportKind, timeout: Long, source: CandidateSource): List<IceCandidate> {
        candidates = NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }.filterIsInstance<Inet4Address>()
            .map { IceCandidate(it.hostAddress, 9) }
        return candidates
    }

    /** Posts the offer; a retry resends the same one. A 2xx answer becomes the remote description. */
    fun sendOffer(retry: Boolean = false): WhipResponse {
        val cert = certificate ?: DtlsCertificate.generate().also { certificate = it }
        val local = localDescription?.takeIf { retry } ?: SessionDescription().also {
            it.ufrag = randomText(8)
            it.pwd = randomText(24)
            it.fingerprint = cert.fingerprint
            it.candidates.addAll(candidates)
            localDescription = it
        }
        val connection = URI(endpoint).toURL().openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/sdp")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { it.write(offer(local).toByteArray()) }
        val code = connection.responseCode
        val body = (if (code < 400) connection.inputStream else connection.errorStream)
            ?.use { it.readBytes().decodeToString() }.orEmpty()
        if (code in 200..299) remoteDescription = SessionDescription.parse(body)
        return WhipResponse(code, body)
    }

    private fun offer(local: SessionDescription): String {
        val sps = sps!!
        val profile = (1..3).joinToString("") { "%02x".format(sps[it]) }
        val priority = WhipProtocol.priority(CandidateType.LOCAL)
        return listOf(
            "v=0", "o=- ${random.nextInt(Int.MAX_VALUE)} 2 IN IP4 0.0.0.0", "s=-", "t=0 0", "a=group:BUNDLE 0",
            "m=video 9 UDP/TLS/RTP/SAVPF $payloadType", "c=IN IP4 0.0.0.0", "a=mid:0", "a=sendonly", "a=rtcp-mux",
            "a=ice-ufrag:${local.ufrag}", "a=ice-pwd:${local.pwd}", "a=fingerprint:${local.fingerprint}",
            // We always run the DTLS client.
            "a=setup:active", "a=rtpmap:$payloadType H264/90000",
            "a=fmtp:$payloadType packetization-mode=1;profile-level-id=$profile", "a=ssrc:${ssrc.toUInt()} cname:whip"
        ).plus(local.candidates.mapIndexed { i, c -> "a=candidate:${i + 1} 1 udp $priority ${c.address} ${c.port} typ host" })
            .joinToString("\r\n", postfix = "\r\n")
    }

    private fun randomText(length: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return String(CharArray(length) { chars[random.nextInt(chars.length)] })
    }

    /** Requests are keyed by the peer's ICE password, answers by ours (RFC 8445 7.2.2, 7.3.1.4). */
    suspend fun sendStun(type: StunMessageType, transactionId: ByteArray, attributes: List<StunAttribute>, socket: SocketEndpoint) {
        val pwd = if (type == StunMessageType.REQUEST) remoteDescription?.pwd else localDescription?.pwd
        socket.send(StunCodec.encode(type, transactionId, attributes, pwd!!.toByteArray()))
    }

    /** The next binding request or success that arrives; other datagrams are dropped. */
    suspend fun receiveStun(socket: SocketEndpoint): StunMessage {
        while (true) {
            StunCodec.decode(socket.receive())?.let { return it }
        }
    }
}
