/*
 * Writes each frame to the attached transport as a four-byte header followed by the frame's bytes;
 * until setTransport runs, write and flush do nothing.
 */
package unnamed

class FrameWriter : BaseFrameWriter() {

    private val header = byteArrayOf('$'.code.toByte(), 0x00, 0, 0) // Include $ and the channel identifier
    private var transport : ByteTransport? = null

    override suspend fun start() {
    }

    override suspend fun setTransport(transport: ByteTransport) {
        this.transport = transport
    }

    override suspend fun write(frame: Frame) {
        writeFrame(frame)
    }

    override suspend fun flush() {
        transport?.flush()
    }

    suspend fun writeFrame(frame: Frame) {
        val size = frame.size
        // The channel is doubled, so channel 3 is written as 6.
        header[1] = (frame.channel * 2).toByte()
        header[2] = (size shr 8).toByte() // Higher byte
        header[3] = (size and 0xFF).toByte() // Lower byte
        transport?.write(header)
        transport?.writeRange(frame.data, 0, size)
    }
}
