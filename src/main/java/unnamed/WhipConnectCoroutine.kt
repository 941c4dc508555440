/*
 * Runs one connection attempt for a streaming client. It checks and parses the URL, opens the
 * protocol client, waits for stream parameters and exchanges an SDP offer. It then runs ICE checks
 * and nomination on a socket to the first non-loopback remote candidate, and a DTLS handshake
 * whose result hands keys and socket to the sender. Each outcome reaches the client through a
 * callback run by onMain. The three URL checks before any connection set connected to false, and
 * thrown errors after them close the ICE socket and report onConnectionError.
 */
package unnamed

import android.util.Log
import java.net.URISyntaxException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@Suppress("MaxLineLength")
class WhipConnectCoroutine(
  private val url: String?,
  private val client: StreamClient
) {
  /**
   * The scope is used only to launch the packet reader that runs alongside the DTLS handshake.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    if (url == null) {
      client.connected = false
      onMain { client.onUrlMissing() }
      return
    }
    client.url = url
    onMain { client.onConnecting(url) }

    // Extract the uri elements
    val uri = try {
      ConnectUri.parse(url, client.scheme)
    } catch (e: URISyntaxException) {
      client.connected = false
      onMain { client.onUrlInvalid() }
      return
    }
    // A scheme such as "https" or "wss" ends in "s" and marks the connection secure, which also
    // picks the default port below.
    client.secure = uri.scheme.endsWith("s")

    val host = uri.host
    val port = uri.port ?: if (client.secure) 443 else 8889
    // "/live" becomes "live"; a bare "/" becomes empty and is reported as a missing path.
    val path = uri.path.removePrefix("/")
    if (path.isEmpty()) {
      client.connected = false
      onMain { client.onPathMissing() }
      return
    }

    // The ICE socket, closed when the attempt fails after it is made.
    var iceSocket: SocketEndpoint? = null
    // runCatching is inline, so each return inside it leaves invoke at once and skips the error
    // handling below; only thrown exceptions, cancellation included, reach it.
    val result = runCatching {
      val protocolClient = client.protocolClient
      protocolClient.reset()
      protocolClient.open(client.secure, host, port, path)
      client.sender.reset()

      if (!protocolClient.isReady()) {
        Log.i("WhipClient", "waiting for sps and pps")
        // Waits at most five seconds; readiness is checked again afterwards, so a timeout and a
        // wait that ends without parameters both end in onStreamNotReady.
        withTimeoutOrNull(5000.toDuration(DurationUnit.MILLISECONDS)) { client.awaitReady() }
        if (!protocolClient.isReady()) {
          onMain { client.onStreamNotReady() }
          return
        }
      }

      // Begin the SDP exchange
      client.sender.configure(protocolClient.parameterSets, protocolClient.ssrc, protocolClient.payloadType)
      val candidates = protocolClient.gatherCandidates(TransportKind.KTOR, 5000L, CandidateSource.LOCAL)
      Log.i("WhipClient", "found ${candidates.size} candidates")
      val response = protocolClient.sendOffer()
      Log.i("WhipClient", response.toString())
      if (response.code !in 200..299) {
        // A 401 with a token retries once with sendOffer(true); a 401 without a token reports
        // onOfferUnauthorized; a 503 reports onOfferFailed.
        val clientError = response.code in 400..499
        if (clientError && protocolClient.token != null) {
          // Retry the offer once when the server rejected the request
          val retry = protocolClient.sendOffer(true)
          Log.i("WhipClient", retry.toString())
          if (retry.code !in 200..299) {
            onMain { client.onOfferRejected(retry) }
            return
          }
          onMain { client.onOfferRetried() }
        } else if (clientError) {
          onMain { client.onOfferUnauthorized() }
          return
        } else {
          onMain { client.onOfferFailed(response) }
          return
        }
      }

      // A missing ufrag, or missing remote candidates, ends the attempt with no callback.
      val localUfrag = protocolClient.localDescription?.ufrag ?: return
      val remoteUfrag = protocolClient.remoteDescription?.ufrag ?: return
      val priority = WhipProtocol.priority(CandidateType.LOCAL)
      val remoteCandidates = protocolClient.remoteDescription?.candidates ?: return
      val reachable = remoteCandidates.filter { (it.resolvedAddress ?: it.address) != "127.0.0.1" }
      // If every remote candidate is loopback, this index throws and the attempt ends through
      // onConnectionError.
      val first = reachable[0]
      val address = first.resolvedAddress ?: first.address
      val remotePort = reachable[0].port
      val socket = SocketFactory.create(TransportKind.KTOR, address, remotePort, 5000L, null, 1500, null)
      // Stored before connect so that a socket whose connect throws is still closed by the error
      // path.
      iceSocket = socket
      socket.connect()

      // ICE connectivity check, the username is "remote:local"
      val transactionId = ByteArray(12)
      protocolClient.random.nextBytes(transactionId)
      // The remote ufrag comes first, so remote "abcd" and local "wxyz" give "abcd:wxyz".
      val username = "$remoteUfrag:$localUfrag".toByteArray(Charsets.UTF_8)
      protocolClient.sendStun(
        StunMessageType.REQUEST,
        transactionId,
        listOf(
          StunAttribute(StunAttributeType.USERNAME, username),
          StunAttribute(StunAttributeType.ICE_CONTROLLING, protocolClient.tieBreaker),
          StunAttribute(StunAttributeType.PRIORITY, intToBytes(priority))
        ),
        socket
      )

      // Wait for our check to succeed and for at least one check from the remote peer
      var answered = 0
      var succeeded = false
      // Leaves only once our own check has its matching SUCCESS and at least one remote request
      // has been answered. There is no timeout here, and other message types are ignored. Each
      // remote request gets a SUCCESS with its own transaction ID.
      while (answered < 1 || !succeeded) {
        val message = protocolClient.receiveStun(socket)
        if (message.header.transactionId.contentEquals(transactionId) && message.header.type == StunMessageType.SUCCESS) {
          succeeded = true
        } else if (message.header.type == StunMessageType.REQUEST) {
          answered++
          protocolClient.sendStun(
            StunMessageType.SUCCESS,
            message.header.transactionId,
            listOf(StunAttribute(StunAttributeType.XOR_MAPPED_ADDRESS, StunCodec.xorMappedAddress(message.header.transactionId, address, remotePort))),
            socket
          )
        }
      }

      // Nominate the candidate pair
      val nominationId = ByteArray(12)
      protocolClient.random.nextBytes(nominationId)
      protocolClient.sendStun(
        StunMessageType.REQUEST,
        nominationId,
        listOf(
          StunAttribute(StunAttributeType.PRIORITY, intToBytes(priority)),
          StunAttribute(StunAttributeType.USERNAME, username),
          StunAttribute(StunAttributeType.ICE_CONTROLLING, protocolClient.tieBreaker),
          StunAttribute(StunAttributeType.USE_CANDIDATE, ByteArray(0))
        ),
        socket
      )

      var nominated = false
      // Remote checks that arrive while waiting for the nomination reply are still answered.
      while (!nominated) {
        val message = protocolClient.receiveStun(socket)
        if (message.header.transactionId.contentEquals(nominationId) && message.header.type == StunMessageType.SUCCESS) {
          nominated = true
        } else if (message.header.type == StunMessageType.REQUEST) {
          answered++
          protocolClient.sendStun(
            StunMessageType.SUCCESS,
            message.header.transactionId,
            listOf(StunAttribute(StunAttributeType.XOR_MAPPED_ADDRESS, StunCodec.xorMappedAddress(message.header.transactionId, address, remotePort))),
            socket
          )
        }
      }

      // DTLS handshake
      val certificate = protocolClient.certificate ?: return
      val fingerprint = protocolClient.remoteDescription?.fingerprint ?: return
      // Completed by the connect callback with the handshake result.
      val handshake = CompletableDeferred<Result<List<Any?>>>()
      val transport = DatagramAdapter(socket)
      client.dtls = DtlsClient(certificate, fingerprint)
      // Launched before connect so the reader is already running while the handshake goes on.
      val reader = scope.launch { client.forwardPackets(socket, address, remotePort, transport) }
      client.dtls?.connect(transport) { handshake.complete(it) }
      // A handshake with no result after five seconds becomes a failure with message "timeout".
      val outcome = withTimeoutOrNull(5000.toDuration(DurationUnit.MILLISECONDS)) { handshake.await() }
        ?: Result.failure(Exception("timeout"))

      val keys = outcome.getOrNull()
      // On failure the reader is stopped, the DTLS state is cleared and the socket is closed.
      if (keys == null) {
        reader.cancel()
        client.dtls?.let { dtls ->
          try {
            // Errors from closing are ignored so that clearing dtls and closing the socket still
            // happen.
            dtls.connection?.close()
          } catch (ignored: Throwable) {
          }
        }
        client.dtls = null
        socket.close()
        onMain { client.onDtlsFailed(outcome) }
        return
      }

      Log.i("WhipClient", "dtls connected!!")
      onMain { client.onConnected() }
      client.sender.setSocket(socket)
      // The handshake result's second element is cast to the SRTP key; a failed cast throws into
      // the error path.
      client.sender.setKeys(keys[1] as SrtpKey)
      client.sender.start()
    }

    // A null exception means the attempt returned normally, so there is nothing to clean up.
    val error = result.exceptionOrNull() ?: return
    // Null when the failure came before the socket was created.
    iceSocket?.close()
    Log.e("WhipClient", "connection error", error)
    onMain { client.onConnectionError(error) }
  }
}
