package unnamed

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.bouncycastle.tls.DatagramTransport

/** Bouncy Castle's DTLS transport over the client's UDP socket; the packet reader feeds it what arrives. */
class DatagramAdapter(private val socket: SocketEndpoint) : DatagramTransport {
    private val received = LinkedBlockingQueue<ByteArray>()

    fun offer(packet: ByteArray) {
        received.offer(packet)
    }

    override fun getReceiveLimit() = 1500

    // Handshake messages are fragmented to fit one datagram below the usual MTU.
    override fun getSendLimit() = 1200

    override fun receive(buf: ByteArray, off: Int, len: Int, waitMillis: Int): Int {
        val packet = received.poll(waitMillis.toLong(), TimeUnit.MILLISECONDS) ?: return -1
        val length = minOf(len, packet.size)
        packet.copyInto(buf, off, 0, length)
        return length
    }

    override fun send(buf: ByteArray, off: Int, len: Int) = runBlocking { socket.send(buf.copyOfRange(off, off + len)) }

    // The socket stays open: the sender goes on using it after the handshake.
    override fun close() {}
}
