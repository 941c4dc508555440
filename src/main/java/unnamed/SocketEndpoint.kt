package unnamed

/**
 * A socket of the stream clients: opened towards a peer or bound locally, then sending and
 * receiving whole messages.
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

    /** Opens towards the peer given at creation. */
    suspend fun connect() = open()
}
