package unnamed

/**
 * A socket that opens towards a peer or binds locally, and sends and receives whole messages.
 */
abstract class SocketEndpoint {
    /** Receive timeout in milliseconds; 0 waits forever. */
    var timeout: Long = 0

    abstract suspend fun open()

    abstract suspend fun bind()

    abstract suspend fun send(binData: ByteArray)

    abstract suspend fun receive(): ByteArray

    abstract suspend fun close()

    abstract fun isConnected(): Boolean
}
