package unnamed

import android.os.Handler
import android.os.Looper

/** Runs a client callback on the main thread: at once when already there, else posted to it. */
fun onMain(block: () -> Unit) {
    val main = Looper.getMainLooper()
    if (Looper.myLooper() == main) block() else Handler(main).post(block)
}

/** The big-endian bytes of an int, as STUN's PRIORITY holds it. */
fun intToBytes(value: Int): ByteArray =
    byteArrayOf((value ushr 24).toByte(), (value ushr 16).toByte(), (value ushr 8).toByte(), value.toByte())
