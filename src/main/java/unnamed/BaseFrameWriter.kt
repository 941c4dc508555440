package unnamed

/**
 * Writes frames to a transport that is set before the first write.
 */
abstract class BaseFrameWriter {
    abstract suspend fun start()

    abstract suspend fun setTransport(transport: ByteTransport)

    abstract suspend fun write(frame: Frame)

    abstract suspend fun flush()
}
