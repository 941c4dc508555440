/*
 * Packs H264 NAL units into RTP packets, SRTP-protects them and sends them. setSocket and setKeys
 * must come before start, since sendFrame drops frames until start and send needs both; reset
 * stops it and zeroes the counters.
 */
package unnamed

import java.nio.ByteBuffer

/** Sends H264 frames as SRTP over the WHIP client's socket (RTP packetization of RFC 6184). */
class SrtpSender {
    private var parameterSets = emptyList<ByteArray>()
    private var ssrc = 0
    private var payloadType = 0
    private var socket: SocketEndpoint? = null
    private var key: SrtpKey? = null
    private var sequence = 0
    private var rollover = 0

    @Volatile var running = false
        private set

    fun reset() {
        running = false
        socket = null
        key = null
        sequence = 0
        rollover = 0
    }

    fun configure(parameterSets: List<ByteArray>, ssrc: Int, payloadType: Int) {
        this.parameterSets = parameterSets
        this.ssrc = ssrc
        this.payloadType = payloadType
    }

    fun setSocket(socket: SocketEndpoint) {
        this.socket = socket
    }

    fun setKeys(key: SrtpKey) {
        this.key = key
    }

    fun start() {
        running = true
    }

    /** One NAL unit without start code: key frames go after sps and pps, big units as FU-A fragments. */
    suspend fun sendFrame(nal: ByteArray, timestampUs: Long) {
        if (!running) return
        // RTP video uses a 90 kHz clock, so 1,000,000 µs becomes 90,000 ticks; toInt wraps larger
        // values.
        val timestamp = (timestampUs * 90 / 1000).toInt()
        val header = nal[0].toInt()
        // Type 5 (IDR) slices get the stored parameter sets first, sent without the marker.
        if (header and 0x1F == 5) parameterSets.forEach { send(it, timestamp, false) }
        if (nal.size <= MAX_PAYLOAD) return send(nal, timestamp, true)
        var offset = 1
        while (offset < nal.size) {
            // Two bytes go to the FU indicator and header, leaving up to 1198 NAL bytes per
            // fragment.
            val end = minOf(nal.size, offset + MAX_PAYLOAD - 2)
            // 0x80 marks the first fragment and 0x40 the last; e.g. a 2000-byte NAL gives bytes
            // 1..1199 with start and 1199..2000 with end.
            val flags = (if (offset == 1) 0x80 else 0) or (if (end == nal.size) 0x40 else 0)
            val fu = byteArrayOf(((header and 0xE0) or 28).toByte(), ((header and 0x1F) or flags).toByte())
            send(fu + nal.copyOfRange(offset, end), timestamp, end == nal.size)
            offset = end
        }
    }

    private suspend fun send(payload: ByteArray, timestamp: Int, marker: Boolean) {
        val packet = ByteBuffer.allocate(12 + payload.size).put(0x80.toByte())
            .put(((if (marker) 0x80 else 0) or payloadType).toByte()).putShort(sequence.toShort())
            .putInt(timestamp).putInt(ssrc).put(payload).array()
        socket!!.send(key!!.protect(packet, rollover))
        // The sequence wraps at 16 bits; each wrap bumps rollover, which SrtpKey folds into the
        // index and tag.
        sequence = (sequence + 1) and 0xFFFF
        if (sequence == 0) rollover++
    }

    private companion object {
        const val MAX_PAYLOAD = 1200
    }
}
