/*
 * Drives the suspend function SrtClient.execute by hand, with no coroutine library. It must
 * suspend at once, then resume with the bytes of the first datagram a loopback peer sends.
 */
package unnamed

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SuspendContinuationTest {
    @Test
    fun executeSuspendsUntilThePeerAnswers() {
        val loopback = InetAddress.getLoopbackAddress()
        val srt = SrtClient()
        // The 5 s socket timeout bounds the wait if no datagram ever arrives.
        srt.socket = DatagramSocket(0, loopback).apply { soTimeout = 5000 }
        DatagramSocket(0, loopback).use { peer ->
            val outcome = CompletableFuture<Any?>()
            val call: suspend () -> Any? = { srt.execute() }
            // The completion routes a result or an exception into the future, so a failure inside
            // execute surfaces at outcome.get rather than being lost.
            val first = call.startCoroutineUninterceptedOrReturn(Continuation(EmptyCoroutineContext) {
                it.fold(outcome::complete, outcome::completeExceptionally)
            })
            // COROUTINE_SUSPENDED here proves execute did not block the calling thread on the
            // receive.
            assertSame(COROUTINE_SUSPENDED, first)
            val answer = byteArrayOf(0x80.toByte(), 0, 0, 2)
            peer.send(DatagramPacket(answer, answer.size, srt.socket.localSocketAddress))
            assertArrayEquals(answer, outcome.get(5, TimeUnit.SECONDS) as ByteArray)
        }
        srt.socket.close()
    }
}
