/*
 * Opens, binds, sends and receives UDP datagrams in client, multicast or broadcast mode through
 * one socket field. open creates a socket and connects it to host and port, while bind creates one
 * bound to them instead. Both apply the buffer size and timeout and only then store the socket.
 * send, receive and isConnected read that field, and close clears it.
 */
package unnamed

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.MulticastSocket

class UdpEndpoint(
    val host: String,
    val port: Int,
    val localPort: Int?,
    bufferSize: Int?,
    val mode: UdpMode,
) : SocketEndpoint() {

    private var socket: DatagramSocket? = null
    /**
     * Null falls back to 65536 bytes, which sizes both the socket's receive buffer and each
     * receive array.
     */
    private val bufferSize = bufferSize ?: 65536

    override suspend fun open() {
        val newSocket: DatagramSocket = when (this.mode) {
            UdpMode.Client -> {
                if (localPort != null) {
                    DatagramSocket(localPort)
                } else {
                    DatagramSocket()
                }
            }

            UdpMode.Multicast -> {
                if (localPort != null) {
                    MulticastSocket(localPort)
                } else {
                    MulticastSocket()
                }
            }

            UdpMode.Broadcast -> {
                val broadcastSocket = if (localPort != null) {
                    DatagramSocket(localPort)
                } else {
                    DatagramSocket()
                }
                broadcastSocket.broadcast = true
                broadcastSocket
            }
        }
        try {
            newSocket.connect(InetAddress.getByName(host), port)
        } catch (e: Exception) {
            // It is not stored yet, so nothing else would close it.
            newSocket.close()
            throw e
        }
        // soTimeout is in milliseconds, and timeout is converted with toInt, so a zero makes
        // receive block without limit.
        newSocket.receiveBufferSize = bufferSize
        newSocket.soTimeout = timeout.toInt()
        socket = newSocket
    }

    override suspend fun bind() {
        val newSocket: DatagramSocket = when (this.mode) {
            UdpMode.Client -> {
                DatagramSocket(port, InetAddress.getByName(host))
            }

            UdpMode.Multicast -> {
                // In multicast mode host is not used; the socket binds to port on any address.
                MulticastSocket(port)
            }

            UdpMode.Broadcast -> {
                val broadcastSocket = DatagramSocket(port, InetAddress.getByName(host))
                broadcastSocket.broadcast = true
                broadcastSocket
            }
        }
        newSocket.receiveBufferSize = bufferSize
        newSocket.soTimeout = timeout.toInt()
        socket = newSocket
    }

    override suspend fun send(binData: ByteArray) {
        val packet = DatagramPacket(binData, binData.size)
        // The packet carries no address, so it goes to the connected peer; with no socket the data
        // is dropped silently.
        socket?.send(packet)
    }

    override suspend fun receive(): ByteArray {
        val buffer = ByteArray(bufferSize)
        val packet = DatagramPacket(buffer, bufferSize)
        socket?.receive(packet)
        val hostName = packet.address.hostName
        val datagram = ReceivedDatagram(packet.data, packet.length)
        // Only the first length bytes are kept, so a 100-byte datagram returns 100 bytes, not
        // bufferSize.
        return datagram.data.sliceArray(0 until datagram.length)
    }

    override suspend fun close() {
        // Repeated calls do nothing, and isConnected returns false once socket is null. Closing
        // first ends a receive under way, which disconnect would wait for.
        if (socket != null && socket?.isClosed != true) {
            socket?.close()
            socket?.disconnect()
            socket = null
        }
    }

    override fun isConnected() = socket?.isConnected ?: false
}
