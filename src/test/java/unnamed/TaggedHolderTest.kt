package unnamed

import android.content.*
import android.graphics.ImageFormat
import android.os.Looper
import android.util.Log
import android.util.Size
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.*
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.util.Random
import java.util.concurrent.*
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.chromium.support_lib_boundary.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private val q = 3329
    private val YUV = ImageFormat.YUV_420_888
    private val rnd = Random(7)

    private fun shorts(h: TaggedHolder) = h.value as ShortArray
    private fun poly(h: TaggedHolder, i: Int) = shorts((h.value as Array<*>)[i] as TaggedHolder)
    private fun shake(bits: Int, len: Int, vararg parts: ByteArray) =
        SHAKEDigest(bits).run { parts.forEach { update(it, 0, it.size) }; ByteArray(len).also { doFinal(it, 0, len) } }
    private fun bit(b: ByteArray, i: Int) = (b[i / 8].toInt() shr (i % 8)) and 1

    @Test
    fun restoreCheckClearsPreferencesOnceWithoutMarker() {
        val ctx = RuntimeEnvironment.getApplication()
        val prefs = ctx.getSharedPreferences("com.google.android.gms.appid", 0)
        prefs.edit().putString("k", "v").commit()
        TaggedHolder(ctx)
        assertTrue(File(ctx.noBackupFilesDir, "com.google.android.gms.appid-no-backup").exists())
        assertTrue(prefs.all.isEmpty())
        prefs.edit().putString("k", "v").commit()
        TaggedHolder(ctx)
        assertEquals("v", prefs.getString("k", null))
    }

    @Test
    fun reduceBringsCoefficientsIntoRange() {
        val input = shortArrayOf(0, 1, 3328, 3329, 6658, 32767, -1, -3328)
        val h = TaggedHolder(2, 0.toByte()).also { input.copyInto(shorts(it)); it.reduce() }
        assertEquals(input.map { Math.floorMod(it.toInt(), q) }, shorts(h).take(8).map { it.toInt() })
    }

    @Test
    fun nttMatchesDirectTransform() {
        val h = TaggedHolder(1)
        val f = IntArray(256) { rnd.nextInt(q).also { v -> poly(h, 0)[it] = v.toShort() } }
        h.ntt()
        // FIPS 203: output pair i is f mod (X^2 - 17^(2 bitrev7(i) + 1)).
        for (i in 0 until 128) {
            val g = BigInteger.valueOf(17).modPow(BigInteger.valueOf(2L * (Integer.reverse(i) ushr 25) + 1), BigInteger.valueOf(3329)).toLong()
            for (odd in 0..1) {
                var (sum, pow) = 0L to 1L
                for (j in 0 until 128) { sum = (sum + f[2 * j + odd] * pow) % q; pow = pow * g % q }
                assertEquals(sum.toInt(), Math.floorMod(poly(h, 0)[2 * i + odd].toInt(), q))
            }
        }
    }

    @Test
    fun toBytesPacksTwelveBitPairs() {
        val h = TaggedHolder(2)
        poly(h, 0)[0] = 0xABC
        poly(h, 0)[1] = 0x123
        poly(h, 1)[0] = (3329 + 5).toShort()
        val out = ByteArray(768)
        h.toBytes(out)
        assertArrayEquals(byteArrayOf(0xBC.toByte(), 0x3A, 0x12), out.copyOf(3))
        assertEquals(5, out[384].toInt())
    }

    @Test
    fun centredBinomialSamplesFollowShakeBits() {
        val seed = ByteArray(64) { it.toByte() }
        val h = TaggedHolder(2, 0.toByte())
        for (eta in 2..3) {
            if (eta == 2) h.sampleCbd2(5, Shake(256), seed) else h.sampleCbd3(5, Shake(256), seed)
            // Coefficient n: eta bits added, the next eta bits subtracted.
            val bytes = shake(256, 64 * eta, seed.copyOfRange(32, 64), byteArrayOf(5))
            for (n in 0 until 256) {
                assertEquals((0 until eta).sumOf { bit(bytes, 2 * eta * n + it) - bit(bytes, 2 * eta * n + eta + it) }, shorts(h)[n].toInt())
            }
        }
    }

    @Test
    fun expandSeedSamplesMatrixFromShake128() {
        val seed = ByteArray(32) { (it * 3).toByte() }
        val params = LatticeParams(2, 2)
        val (rows, again) = List(2) { TaggedHolder(params).also { it.expandSeed(seed) }.value as Array<PolyVector> }
        for (i in 0..1) for (j in 0..1) {
            val c = rows[i].polys[j].coeffs as ShortArray
            assertArrayEquals(c, again[i].polys[j].coeffs as ShortArray)
            assertTrue(c.all { it in 0 until q })
        }
        // Row 1, column 0: the input is seed, then column, then row.
        val x = shake(128, 3, seed, byteArrayOf(0, 1))
        val first = (x[0].toInt() and 0xff) or (x[1].toInt() and 0xf shl 8)
        val second = (x[1].toInt() and 0xff shr 4) or (x[2].toInt() and 0xff shl 4)
        assertEquals(if (first < q) first else second, (rows[1].polys[0].coeffs as ShortArray)[0].toInt())
    }

    @Test
    fun multiplyAccumulateSumsMontgomeryProducts() {
        val big = 8380417L
        val params = LatticeParams(2, 2)
        fun c(v: PolyVector, j: Int) = v.polys[j].coeffs as IntArray
        fun vec() = PolyVector(params, 2).also { v -> for (j in 0..1) for (n in 0 until 256) c(v, j)[n] = rnd.nextInt(big.toInt()) }
        val (m0, m1, v, out) = List(4) { vec() }
        val m = arrayOf(m0, m1)
        TaggedHolder(4, m).multiplyAccumulate(out, v)
        val rInv = BigInteger.ONE.shiftLeft(32).modInverse(BigInteger.valueOf(big)).toLong()
        for (i in 0..1) for (n in 0 until 256) {
            val sum = (0..1).sumOf { j -> c(m[i], j)[n].toLong() * c(v, j)[n] % big * rInv % big }
            assertEquals(sum % big, Math.floorMod(c(out, i)[n].toLong(), big))
        }
    }

    @Test
    fun rsaDecryptsAndReusesEngine() {
        val (p, p2) = List(2) { BigInteger.probablePrime(512, rnd) }
        val n = p * p2
        val e = BigInteger.valueOf(65537)
        val d = e.modInverse((p - BigInteger.ONE) * (p2 - BigInteger.ONE))
        val m = BigInteger("1234567890123456789")
        val c = m.modPow(e, n).toByteArray()
        val h = TaggedHolder(0, null)
        h.initCipher(false, KeyParams(true, n, d))
        assertEquals(m, BigInteger(1, h.decryptBlock(c.size, c)))
        val engine = h.value
        h.initCipher(true, KeyParams(false, n, e))
        assertSame(engine, h.value)
        val err = assertThrows(IllegalStateException::class.java) { TaggedHolder(0, null).decryptBlock(1, c) }
        assertEquals("RSA engine not initialised", err.message)
    }

    @Test
    fun bufferDigestCollectsAndDrains() {
        val h = TaggedHolder(5, 0.toByte())
        h.writeByte(1)
        h.update(byteArrayOf(2, 3, 4), 1, 2)
        assertEquals(3, h.size())
        val out = ByteArray(3)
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
        w.writeBlock(ByteBlock(byteArrayOf(7, 8)))
        val bytes = bos.toByteArray()
        assertEquals(2 + 5 + 10 + 2, bytes.size)
        assertArrayEquals(byteArrayOf(0xAC.toByte(), 0x02), bytes.copyOf(2))
        val r = TaggedHolder(ProtoReader(bytes))
        assertEquals(300L, r.readLong())
        r.skip(5)
        assertEquals(-2L, r.readLong())
        assertArrayEquals(byteArrayOf(7, 8), r.readBytes(2).bytes)
    }

    @Test
    fun dataStoreDelegatesTransform() {
        val inner = object : DataStoreApi {
            val state = MutableStateFlow<Any?>(1)
            override fun fetchData(transform: SuspendBinaryFunction, context: ContinuationHandle): Any? =
                transform.invoke(state.value, context).also { state.value = it }
            override fun getData(): DataFlow = state
        }
        val h = TaggedHolder(0, inner)
        val add: SuspendBinaryFunction = { v, _ -> (v as Int) + 41 }
        assertEquals(42, h.fetchData(add, Continuation(EmptyCoroutineContext) {}))
        assertEquals(42, runBlocking { h.getData().first() })
    }

    @Test
    fun webViewFeaturesReachBoundary() {
        val set = ArrayList<Any>()
        TaggedHolder(0, object : WebSettingsBoundaryInterface {
            override fun setPaymentRequestEnabled(enabled: Boolean) { set.add(enabled) }
            override fun setWebauthnSupport(support: Int) { set.add(support) }
        }).apply { setPaymentRequestEnabled(true); setWebauthnSupport(2) }
        assertEquals(listOf<Any>(true, 2), set)

        val (statics, converter) = List(2) { InvocationHandler { _, _, _ -> null } }
        val h = TaggedHolder(0, object : WebViewProviderFactoryBoundaryInterface {
            override fun getStatics() = statics
            override fun getWebkitToCompatConverter() = converter
            override fun getSupportedFeatures() = arrayOf("PAYMENT_REQUEST")
        })
        assertArrayEquals(arrayOf("PAYMENT_REQUEST"), h.getFeatures())
        assertSame(statics, Proxy.getInvocationHandler(h.getStatics()))
        assertSame(converter, Proxy.getInvocationHandler(h.getWebkitToCompatConverter()))
    }

    @Test
    fun installResultLoggedAndSetOnReceiver() {
        val error = IOException("io")
        val receiver = object : ProfileInstallReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                TaggedHolder(0, this).apply { reportResult(7, error); logCompressed() }
            }
        }
        val ctx = RuntimeEnvironment.getApplication()
        ctx.registerReceiver(receiver, IntentFilter("install"), Context.RECEIVER_NOT_EXPORTED)
        var code = -1
        val result = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { code = resultCode }
        }
        ctx.sendOrderedBroadcast(Intent("install"), null, result, null, 0, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, code)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf(Log.ERROR to "RESULT_IO_EXCEPTION", Log.DEBUG to "DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logs.map { it.type to it.msg })
        assertSame(error, logs[0].throwable)
    }

    @Test
    fun recorderCallbacksFinalizeRunOrTerminate() {
        val recording = ActiveRecording()
        val rec = VideoRecorder().apply { activeRecording = recording; stopErrorCause = Exception(); stopErrorCode = 2 }
        TaggedHolder(11, rec).onSuccess(null)
        assertEquals(2 to rec.stopErrorCause, recording.finalCode to recording.finalCause)
        var ran = false
        TaggedHolder(19, DeferredTask { ran = true }).onSuccess(null)
        assertTrue(ran)
        val t = RuntimeException("enc")
        fun fail(pending: Throwable?, stopped: Boolean) = ActiveRecording().also {
            it.stopped = stopped
            TaggedHolder(11, VideoRecorder().apply { activeRecording = it; pendingFailure = pending }).onFailure(t)
        }
        assertEquals(8 to t, fail(null, false).let { it.finalCode to it.finalCause })
        assertEquals(6, fail(Exception(), false).finalCode)
        assertNull(fail(null, true).finalCause)
        assertThrows(IllegalStateException::class.java) { TaggedHolder(11, VideoRecorder()).onFailure(t) }

        val session = EncoderSession()
        TaggedHolder(3, session).onFailure(t)
        assertEquals(4, session.state)
    }

    @Test
    fun availableBytesFromStatFs() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        ShadowStatFs.registerStats(dir, 100, 50, 30)
        val h = TaggedHolder(FileOutputTarget(OutputFileOptions(File(dir, "out.mp4"))))
        assertEquals(30L * ShadowStatFs.BLOCK_SIZE, h.availableBytes)
        assertEquals(Long.MAX_VALUE, TaggedHolder(FileOutputTarget(OutputFileOptions(File("out.mp4")))).availableBytes)
    }

    @Test
    fun streamConfigurationMapQueries() {
        val size = Size(640, 480)
        val map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(YUV, size).build()
        val h = TaggedHolder(0, map)
        assertTrue(h.getOutputFormats()!!.contains(YUV))
        assertArrayEquals(arrayOf(size), h.getOutputSizes(YUV))
        assertEquals(map.getHighResolutionOutputSizes(YUV)?.toList(), h.getHighResolutionOutputSizes(YUV)?.toList())
        assertEquals(map.getOutputMinFrameDuration(YUV, size), h.getOutputMinFrameDuration(YUV, size))
        assertNull(TaggedHolder(0, null).getOutputFormats())
        assertEquals(0L, TaggedHolder(0, null).getOutputMinFrameDuration(YUV, size))
    }

    @Test
    fun constructorsFixRoleAndValue() {
        val polys = TaggedHolder(3).value as Array<*>
        assertEquals(3, polys.size)
        assertTrue(polys.all { shorts(it as TaggedHolder).size == 256 })
        val cb = TaggedHolder(20, 0.toByte())
        assertEquals(20 to cb, (cb.value as CallbackWrapper).callback.let { it.tag to it.owner })
        val pool = TaggedHolder(NamedThreadFactory("rec")).value as ThreadPoolExecutor
        var name = ""
        pool.submit { name = Thread.currentThread().name }.get(5, TimeUnit.SECONDS)
        assertEquals("rec-1", name)
        pool.shutdown()
        val session = object : Session {}
        assertSame(session, TaggedHolder(0, SessionProvider { session }).getSession())
    }

    @Test
    fun markCreatedSwapsStageAtomically() {
        val h = TaggedHolder(BoundaryReflection())
        val holder = h.value as StateHolder
        assertEquals(CreationStage.PENDING, holder.state)
        h.markCreated()
        assertEquals(CreationStage.CREATED, holder.state)
        holder.state = CreationStage.CREATING
        assertThrows(NullPointerException::class.java) { h.markCreated() }
    }
}
