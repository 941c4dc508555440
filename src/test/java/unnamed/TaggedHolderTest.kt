/*
 * Exercises TaggedHolder, built from an int tag, a wrapped object or both, with one kind of use
 * per test. The polynomial tests check results modulo 3329 and 8380417 against direct BigInteger
 * sums, and the sampling tests check against SHAKE output computed here. The other tests run a
 * preferences reset, RSA decryption, a byte buffer, protobuf varints, and calls passed on to
 * DataStore, WebView boundary, profile-installer, recorder, StatFs, camera stream-map and
 * stage-holder objects.
 */
package unnamed

import android.content.*
import android.graphics.ImageFormat.YUV_420_888
import android.util.*
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.*
import java.lang.reflect.*
import java.math.BigInteger
import java.util.Random
import kotlin.coroutines.*
import kotlinx.coroutines.flow.MutableStateFlow
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.chromium.support_lib_boundary.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    // The modulus for the 256-coefficient polynomials in the reduction, NTT, packing and sampling
    // checks.
    private val q = 3329
    // JUnit makes a new instance for every test, so each test draws the same values from seed 7.
    private val rnd = Random(7)

    private fun shorts(h: TaggedHolder) = h.value as ShortArray
    // Polynomial i of a holder whose value is an array of coefficient holders.
    private fun poly(h: TaggedHolder, i: Int) = shorts((h.value as Array<*>)[i] as TaggedHolder)
    // Absorbs the parts in order into SHAKE with the given strength (128 or 256) and squeezes len
    // bytes.
    private fun shake(bits: Int, len: Int, vararg parts: ByteArray) =
        SHAKEDigest(bits).run { parts.forEach { update(it, 0, it.size) }; ByteArray(len).also { doFinal(it, 0, len) } }

    @Test
    fun restoreCheckClearsPreferencesOnceWithoutMarker() {
        val ctx = RuntimeEnvironment.getApplication()
        val prefs = ctx.getSharedPreferences("com.google.android.gms.appid", 0)
        for (cleared in listOf(true, false)) {
            prefs.edit().putString("k", "v").commit()
            TaggedHolder(ctx)
            // Construction empties the preferences the first time only; the second construction in
            // the same application leaves the rewritten "k" in place.
            assertEquals(cleared, prefs.all.isEmpty())
        }
    }

    @Test
    fun reduceToBytesAndNttMatchDirectComputation() {
        val r = TaggedHolder(2, 0.toByte()).also { shortArrayOf(3329, 32767, -3328).copyInto(shorts(it)); it.reduce() }
        // reduce maps every short into 0 to 3328: 3329 gives 0, 32767 − 9·3329 gives 2806, and
        // −3328 + 3329 gives 1.
        assertEquals(listOf<Short>(0, 2806, 1), shorts(r).take(3))
        val h = TaggedHolder(1)
        val f = IntArray(256) { rnd.nextInt(q).also { v -> poly(h, 0)[it] = v.toShort() } }
        h.ntt()
        for (i in 0 until 256) {
            // Output i evaluates the even or odd coefficients, matching i's parity, at g =
            // 17^(2·rev7(i/2)+1) mod q. Reversing all 32 bits and shifting right by 25 yields the
            // 7-bit bit reversal of i/2. The exact Int comparison also requires ntt to leave every
            // value fully reduced.
            val g = 17.toBigInteger().modPow((2 * (Integer.reverse(i / 2) ushr 25) + 1).toBigInteger(), q.toBigInteger()).toLong()
            var (sum, pow) = 0L to 1L
            for (j in 0 until 128) { sum = (sum + f[2 * j + i % 2] * pow) % q; pow = pow * g % q }
            assertEquals(sum.toInt(), poly(h, 0)[i].toInt())
        }
        poly(h, 0)[0] = 0xABC
        poly(h, 0)[1] = 0x123
        val out = ByteArray(384)
        h.toBytes(out)
        // Two 12-bit coefficients pack into 3 bytes, low bits first: 0xBC, then 0xA from the first
        // with 0x3 above it as 0x3A, then 0x12; 256 coefficients fill 384 bytes.
        assertArrayEquals(byteArrayOf(0xBC.toByte(), 0x3A, 0x12), out.copyOf(3))
    }

    @Test
    fun centredBinomialAndExpandSeedFollowShake() {
        val seed = ByteArray(64) { it.toByte() }
        val h = TaggedHolder(2, 0.toByte())
        for (eta in 2..3) {
            if (eta == 2) h.sampleCbd2(5, SHAKEDigest(256), seed) else h.sampleCbd3(5, SHAKEDigest(256), seed)
            // SHAKE256 of seed bytes 32 to 64 plus nonce 5 gives 64·eta bytes. Their bits, low bit
            // first, are summed eta at a time, and each coefficient is one sum minus the next, so
            // it lies in −eta..eta.
            val sums = shake(256, 64 * eta, seed.copyOfRange(32, 64), byteArrayOf(5)).flatMap { b -> (0..7).map { b.toInt() shr it and 1 } }.chunked(eta) { it.sum() }
            assertEquals(sums.chunked(2) { it[0] - it[1] }, shorts(h).map { it.toInt() })
        }
        // The same holder is reused, so the eta 3 sampling overwrites the eta 2 result before its
        // check.
        val rows = TaggedHolder(LatticeParams(2, 2)).also { it.expandSeed(seed) }.value as Array<PolyVector>
        val w = shake(128, 3, seed, byteArrayOf(0, 1)).foldRight(0) { b, acc -> acc shl 8 or (b.toInt() and 0xff) }
        // Row 1, column 0 comes from SHAKE128 of the whole seed plus bytes 0 then 1. The first 3
        // bytes, little-endian, give two 12-bit candidates; the low one is taken if below q,
        // otherwise the high one.
        assertEquals(if (w and 0xfff < q) w and 0xfff else w shr 12, (rows[1].polys[0].coeffs as ShortArray)[0].toInt())
    }

    @Test
    fun multiplyAccumulateSumsMontgomeryProducts() {
        val big = 8380417L
        fun c(v: PolyVector, j: Int) = v.polys[j].coeffs as IntArray
        fun vec(length: Int) = PolyVector(LatticeParams(3, 2), 2, length).also { v -> for (j in 0..1) for (n in 0 until 256) c(v, j)[n] = rnd.nextInt(big.toInt()) }
        val (m, v, out) = listOf(Array(3) { vec(2) }, vec(2), vec(3))
        // The output vector starts with random values in its first two polynomials, yet the
        // expected sums omit them, so the call must overwrite each row rather than add to it.
        TaggedHolder(4, m).multiplyAccumulate(out as PolyVector, v as PolyVector)
        val rInv = (1L shl 32).toBigInteger().modInverse(big.toBigInteger()).toLong()
        for (i in 0..2) for (n in 0 until 256) {
            // Each product is scaled by 2^-32 mod 8380417, a Montgomery multiplication. The output
            // is compared with mod(), so any representative, including a negative one, passes.
            val sum = (0..1).sumOf { j -> c((m as Array<PolyVector>)[i], j)[n].toLong() * c(v, j)[n] % big * rInv % big }
            assertEquals(sum % big, c(out, i)[n].toLong().mod(big))
        }
    }

    @Test
    fun rsaDecryptsAndFailsBeforeInit() {
        val (p, p2) = List(2) { BigInteger.probablePrime(512, rnd) }
        val n = p * p2
        val e = 65537.toBigInteger()
        val m = 65.toBigInteger()
        val c = m.modPow(e, n).toByteArray()
        // d is the inverse of e modulo (p−1)(p2−1). BigInteger.toByteArray may add a leading sign
        // byte to the ciphertext, and decryptBlock is given that full length.
        val h = TaggedHolder(0, null).also { it.initCipher(false, KeyParams(true, n, e.modInverse((p - BigInteger.ONE) * (p2 - BigInteger.ONE)))) }
        assertEquals(m, BigInteger(1, h.decryptBlock(c.size, c)))
        // Decrypting with a holder never passed to initCipher must fail with this exact message
        // rather than return data.
        assertEquals("RSA engine not initialised", assertThrows(IllegalStateException::class.java) { TaggedHolder(0, null).decryptBlock(1, c) }.message)
    }

    @Test
    fun bufferDigestCollectsAndDrains() {
        val h = TaggedHolder(5, 0.toByte())
        h.writeByte(1)
        h.update(byteArrayOf(2, 3, 4), 1, 2)
        val out = ByteArray(3)
        // writeByte and update with offset 1 and length 2 append 1, 3 and 4, and drainBuffer
        // returns the count copied and then leaves the buffer empty.
        assertEquals(3, h.drainBuffer(0, out))
        assertArrayEquals(byteArrayOf(1, 3, 4), out)
        assertEquals(0 to "NULL", h.size() to h.getLabel())
    }

    @Test
    fun protobufVarintsRoundTrip() {
        val bos = ByteArrayOutputStream()
        val w = TaggedHolder(OutputBuffer(bos))
        w.writeVarint32(300)
        w.writeVarint32(-1)
        w.writeVarint64(-2L)
        // 300 splits into 7-bit groups 0x2C and 0x02, and the first takes the continuation bit,
        // giving 0xAC 0x02.
        assertArrayEquals(byteArrayOf(0xAC.toByte(), 0x02), bos.toByteArray().copyOf(2))
        val r = TaggedHolder(ProtoReader(bos.toByteArray()))
        assertEquals(300L, r.readLong())
        // Steps over the −1, which as an unsigned 32-bit varint takes 5 bytes, before the 64-bit
        // −2 is read back.
        r.skip(5)
        assertEquals(-2L, r.readLong())
    }

    @Test
    fun dataStoreDelegatesTransform() {
        val h = TaggedHolder(0, object : DataStoreApi {
            val state = MutableStateFlow<Any?>(1)
            override fun fetchData(transform: Function2<Any?, Continuation<Any?>, Any?>, context: Continuation<Any?>) =
                transform.invoke(state.value, context).also { state.value = it }
            override fun getData() = state
        })
        // The call reaches the fake store, which applies the transform to its state 1, keeps 42
        // and returns it; getData then exposes the same flow.
        assertEquals(42, h.fetchData({ v, _ -> (v as Int) + 41 }, Continuation(EmptyCoroutineContext) {}))
        assertEquals(42, (h.getData() as MutableStateFlow<*>).value)
    }

    @Test
    fun webViewFeaturesReachBoundary() {
        var enabled = false
        val statics = InvocationHandler { _, _, _ -> null }
        val h = TaggedHolder(0, object : WebSettingsBoundaryInterface, WebViewProviderFactoryBoundaryInterface {
            override fun setPaymentRequestEnabled(value: Boolean) { enabled = value }
            override fun setWebauthnSupport(support: Int) {}
            override fun getStatics() = statics
            override fun getWebkitToCompatConverter() = null
            override fun getSupportedFeatures() = arrayOf<String>()
        })
        h.setPaymentRequestEnabled(true)
        assertTrue(enabled)
        // getStatics hands back a java.lang.reflect.Proxy built over the handler that the boundary
        // object returned, not the handler itself.
        assertSame(statics, Proxy.getInvocationHandler(h.getStatics()))
    }

    @Test
    fun installResultLoggedAndSetOnReceiver() {
        val error = IOException()
        val receiver = object : ProfileInstallReceiver() { override fun onReceive(context: Context, intent: Intent) {} }
        // BroadcastReceiver.setResultCode needs a pending result, so one is installed by hand.
        receiver.pendingResult = BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0)
        TaggedHolder(0, receiver).reportResult(7, error)
        assertEquals(7, receiver.resultCode)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        // Result 7 is logged once at ERROR under the ProfileInstaller tag as RESULT_IO_EXCEPTION,
        // with the given exception attached.
        assertEquals(listOf(Triple(Log.ERROR, "RESULT_IO_EXCEPTION", error)), logs.map { Triple(it.type, it.msg, it.throwable) })
    }

    @Test
    fun recorderCallbacksFinalizeOrTerminate() {
        val t = RuntimeException()
        fun end(pending: Throwable?, stopped: Boolean, success: Boolean) = ActiveRecording().also {
            it.stopped = stopped
            val rec = VideoRecorder().apply { activeRecording = it; pendingFailure = pending; stopErrorCause = t; stopErrorCode = 2 }
            TaggedHolder(11, rec).apply { if (success) onSuccess(null) else onFailure(t) }
        }.let { it.finalCode to it.finalCause }
        // In order: success, failure, failure with a pending failure already set, and a recording
        // already stopped, which is left untouched at 0 and null.
        assertEquals(2 to t, end(null, false, true))
        assertEquals(8 to t, end(null, false, false))
        assertEquals(6 to t, end(Exception(), false, false))
        assertEquals(0 to null, end(null, true, false))
        // A failure with no active recording throws instead of finishing anything.
        assertThrows(IllegalStateException::class.java) { TaggedHolder(11, VideoRecorder()).onFailure(t) }
        assertEquals(4, EncoderSession().also { TaggedHolder(3, it).onFailure(t) }.state)
    }

    @Test
    fun availableBytesFromStatFs() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        ShadowStatFs.registerStats(dir, 100, 50, 30)
        fun available(file: File) = TaggedHolder(FileOutputTarget(OutputFileOptions(file))).availableBytes
        // The shadow reports 30 available blocks for the files directory, so the result is 30
        // times the shadow block size.
        assertEquals(30L * ShadowStatFs.BLOCK_SIZE, available(File(dir, "out.mp4")))
        // A bare relative name has no parent directory to query, and the result is then
        // Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, available(File("out.mp4")))
    }

    @Test
    fun streamConfigurationMapQueries() {
        val size = Size(640, 480)
        val h = TaggedHolder(0, StreamConfigurationMapBuilder.newBuilder().addOutputSize(YUV_420_888, size).build())
        assertTrue(h.getOutputFormats()!!.contains(YUV_420_888))
        assertNull(TaggedHolder(0, null).getOutputFormats())
        // With no map wrapped, the queries give null and 0 instead of throwing.
        assertEquals(0L, TaggedHolder(0, null).getOutputMinFrameDuration(YUV_420_888, size))
    }

    @Test
    fun markCreatedSwapsStageAtomically() {
        val h = TaggedHolder(BoundaryReflection())
        val holder = h.value as StateHolder
        // With no stage set yet, markCreated throws NullPointerException; only from CREATING does
        // it move the holder to CREATED.
        assertThrows(NullPointerException::class.java) { h.markCreated() }
        holder.state = CreationStage.CREATING
        h.markCreated()
        assertEquals(CreationStage.CREATED, holder.state)
    }
}
