/*
 * A holder whose behaviour is set by an integer tag and an untyped value payload, both chosen by
 * whichever constructor runs. Most methods cast value to the single type they work on: holders of
 * 256 shorts, PolyVector rows, a byte stream, a proto reader or output buffer, a StateHolder, a
 * camera stream map, a WebView factory or an RSA core. Calling a method that does not match the
 * payload therefore throws ClassCastException. The int constructor builds arrays of
 * 256-coefficient holders, which ntt, reduce, toBytes and the samplers change in place. The
 * callback overrides branch on tag to pick their action.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.StatFs
import android.util.Log
import android.util.Size

import androidx.profileinstaller.ProfileInstallReceiver

import java.io.File
import java.io.IOException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

import org.bouncycastle.crypto.digests.SHAKEDigest
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

class TaggedHolder : AsymmetricEngine, DataStoreApi, ProviderFactory, ResultCallback, InstallCallback, BufferDigest {
    /**
     * Fixed at construction. Within this class only onFailure and onSuccess read it, and the (Int,
     * Byte) constructor also uses it to choose the payload.
     */
    val tag: Int
    /**
     * Payload for the tag. The Char constructor leaves it null, and initCipher replaces a null
     * with a new RsaCore.
     */
    @JvmField var value: Any? = null


    /**
     * Tag 17 keeps the app-id SharedPreferences and uses a marker file in the no-backup directory,
     * which Android leaves out of backups, to spot restored data. If the marker is missing but the
     * preferences hold entries, they are cleared. The read and the clear each run under this
     * object's lock, and commit writes synchronously.
     */
    constructor(context: Context) {
        this.tag = 17
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        value = sharedPreferences
        val noBackupFilesDir = context.noBackupFilesDir
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // createNewFile returns false if the file appeared in the meantime; in that case
                // nothing is cleared.
                if (file.createNewFile()) {
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // A failure to create the marker is only logged at debug level, and the
                // preferences are left as they are.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    constructor(params: LatticeParams) {
        this.tag = 4
        // Tag 4 holds one PolyVector per row, each built from params and 1; expandSeed and
        // multiplyAccumulate work on this array.
        value = Array(params.rows) { PolyVector(params, 1) }
    }


    constructor(i: Int) {
        this.tag = 3
        // Tag 3 holds i polynomials, each a tag-2 holder of 256 zeroed shorts, which is the layout
        // ntt and toBytes expect.
        value = Array(i) { TaggedHolder(2,0.toByte()) }
    }

    constructor(target: FileOutputTarget) {
        this.tag = 1
        this.value = target
    }

    constructor(source: SourceConfig) {
        this.tag = 13
        this.value = source
    }

    constructor(i: Int, b: Byte) {
        // The byte argument is not used; the tag alone picks the payload. Tag 2 gets 256 zeroed
        // coefficients, tag 20 gets a callback wrapper that refers back to this holder, and any
        // other tag gets a ResettableByteStream.
        this.tag = i
        when (i) {
            2 -> {
                this.value = ShortArray(256) {0}
            }
            20 -> {
                this.value = CallbackWrapper(TaggedCallback(20, this))
            }
            else -> {
                this.value = ResettableByteStream()
            }
        }
    }

    constructor(c: Char, tag: Int) {
        // The value stays null here.
        this.tag = tag
    }

    constructor(tag: Int, value: Any?) {
        this.tag = tag
        this.value = value
    }

    constructor(reader: ProtoReader) {
        this.tag = 8
        this.value = reader
    }

    constructor(buffer: OutputBuffer) {
        this.tag = 9
        this.value = buffer
    }

    constructor(reflection: BoundaryReflection) {
        this.tag = 15
        // The reflection argument is not used. The payload starts at stage PENDING, while
        // markCreated accepts only a holder that is already at CREATING.
        this.value = StateHolders.create(CreationStage.PENDING)
    }

    constructor(threadFactory: NamedThreadFactory) {
        this.tag = 22
        // With no core threads and a SynchronousQueue, each task is handed straight to an idle
        // thread or to a new one. Idle threads end after 60 seconds.
        this.value = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    private fun ignoreError(e: Throwable) {
    }

    /**
     * Transforms every polynomial in place through seven butterfly layers with len 128, 64, …, 2,
     * each pairing j with j+len. The 1+2+…+64 = 127 groups consume zetas[1..127], and reduce then
     * brings the coefficients back into range.
     */
    fun ntt() {
        for (m in value as Array<TaggedHolder>) {
            val value = m.value as ShortArray
            var k = 1
            var len = 128
            while (len >= 2) {
                var start = 0
                while (start < 256) {
                    val zeta: Short = PolyConstants.zetas[k++]
                    var j = start
                    while (j < start + len) {
                        // t is zeta times the upper coefficient after Montgomery reduction. The
                        // upper coefficient becomes lower minus t, and the lower becomes lower
                        // plus t.
                        val t = KyberReduce.montgomeryReduce(zeta * value[j + len])
                        value[j + len] = (value[j] - t).toShort()
                        value[j] = (value[j] + t).toShort()
                        j++
                    }
                    // After the inner loop j equals start+len, so the next group starts 2·len past
                    // the previous one.
                    start = j + len
                }
                len = len shr 1
            }
            m.reduce()
        }
    }

    @Throws(IOException::class)
    fun skip(count: Int) {
        (value as ProtoReader).skip(count)
    }

    /**
     * Lowers each of the 256 coefficients by a multiple of 3329 estimated from s·20159 >> 26. For
     * s = 4000 that is 80636000 >> 26 = 1, giving 671.
     */
    fun reduce() {
        for (i in 0 until 256) {
            val value = value as ShortArray
            val s = value[i]
            value[i] = (s - ((s * 20159 shr 26).toShort() * 3329).toShort()).toShort()
        }
    }

    fun markCreated() {
        val holder = value as StateHolder
        val created = CreationStage.CREATED
        // The swap to CREATED is atomic; any previous stage but CREATING throws.
        if (StateHolder.stateUpdater.getAndSet(holder, created) != CreationStage.CREATING) {
            // The stage is already CREATED when this throws, because getAndSet swaps it before the
            // comparison.
            throw NullPointerException()
        }
    }

    fun setPaymentRequestEnabled(value: Boolean) {
        (this.value as WebSettingsBoundaryInterface).setPaymentRequestEnabled(value)
    }

    fun setWebauthnSupport(value: Int) {
        (this.value as WebSettingsBoundaryInterface).setWebauthnSupport(value)
    }

    /**
     * Writes each polynomial as 384 bytes at offset i·384, packing two 12-bit coefficients into
     * three bytes, so out must hold 384 bytes per polynomial.
     */
    fun toBytes(out: ByteArray) {
        for (i in value.let {
            it as Array<TaggedHolder> }.indices) {
            val poly = value.let {
                it as Array<TaggedHolder>
            }[i]
            val offset  = (i * 384)
            poly.let {
                it.value as ShortArray
            }.apply {
                for (j in 0 until 256) {
                    // Subtracting 3329 and adding it back when the result is negative (t shr 15 is
                    // -1, masked to 0xd01 = 3329) leaves values below 3329 for inputs in [0,
                    // 6658). The normalised values stay in the array.
                    val t = (this[j] - 3329).toShort()
                    this[j] = (t + (t.toInt() shr 15 and 0xd01)).toShort()
                }
                var j = 0
                repeat(128) {
                    val t0: Short = poly.let {
                        it.value as ShortArray
                    }[j++]
                    val t1: Short = poly.let {
                        it.value as ShortArray
                    }[j++]

                    // Example: t0 = 0xABC and t1 = 0x123 give the bytes 0xBC, 0x3A and 0x12.
                    out[offset + 3*it] = t0.toByte()
                    out[offset + 3*it + 1] = ((t0.toInt() shr 8) or (t1.toInt() shl 4)).toByte()
                    out[offset + 3*it + 2] = (t1.toInt() shr 4).toByte()
                }
            }
        }
    }

    fun writeBlock(value: ByteBlock) {
        (this.value as OutputBuffer).writeBlock(value)
    }

    /**
     * Emits seven bits per byte, low bits first, with the high bit set while more bytes follow;
     * 300 gives 0xAC then 0x02. Because ushr treats negatives as unsigned, a negative value takes
     * five bytes.
     */
    fun writeVarint32(value: Int) {
        var value = value
        this.value.let {
            it as OutputBuffer
        }.apply {
            while (value and -0x80 != 0) {
                this.writeByte(value and 0x7f or 0x80)
                value = value ushr 7
            }
            this.writeByte(value)
        }
    }

    fun writeVarint64(value: Long) {
        var value = value
        this.value.let {
            it as OutputBuffer
        }.apply {
            // Same scheme over 64 bits; a negative value takes ten bytes.
            while (value and -0x80L != 0L) {
                this.writeByte(value.toInt() and 0x7f or 0x80)
                value = value ushr 7
            }
            this.writeByte(value.toInt())
        }
    }

    /**
     * Creates the RsaCore on first use and stores it in value, so later calls reinitialise the
     * same engine.
     */
    override fun initCipher(forEncryption: Boolean, param: KeyParams?) {
        var engine = value.let {
            it as RsaCore?
        }
        if (engine == null) {
            engine = RsaCore(3)
            value = engine
        }
        engine.init(forEncryption, param)
    }

    /**
     * Returns the stream size measured before copying, then empties the stream through reset.
     */
    override fun drainBuffer(size: Int, buf: ByteArray): Int {
        val stream = value.let {
            it as ResettableByteStream
        }
        val bytesWritten = stream.size()
        stream.copyInto(size, buf)
        reset()
        return bytesWritten
    }

    @Throws(IOException::class)
    override fun writeByte(input: Byte) {
        value.let {
            it as ResettableByteStream
        }.write(input.toInt())
    }

    /**
     * Wraps the transform in WrappedTransform before handing it to the stored DataStoreApi.
     */
    override fun fetchData(transform: Function2<Any?, Continuation<Any?>, Any?>, context: Continuation<Any?>): Any? {
        return value.let {
            it as DataStoreApi
        }.fetchData(WrappedTransform(transform, null, 0), context)
    }


    /**
     * Needs initCipher to have run first. Without an engine, the failure goes to
     * ExceptionHandler.fail, and null is returned if that call returns.
     */
    override fun decryptBlock(inLen: Int, inBuf: ByteArray): ByteArray? {
        val engine = value.let {
            it as RsaCore?
        }
        if (engine != null) {
            return engine.convertOutput(engine.processBlock(engine.convertInput(inLen, inBuf)))
        }
        ExceptionHandler.fail("RSA engine not initialised")
        return null
    }

    override  fun logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    override fun getData(): Flow<Any?> {
        return value.let { it as DataStoreApi }.getData()
    }
    /**
     * Takes the factory's statics object and casts it to the support-library interface through
     * BoundaryReflection; the converter getter below works the same way.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return value.let {
            it as WebViewProviderFactoryBoundaryInterface
        }.statics.let {
            BoundaryReflection.castToSuppLibClass(StaticsBoundaryInterface::class.java, it) as StaticsBoundaryInterface
        }
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return value.let {
            it as WebViewProviderFactoryBoundaryInterface
        }.webkitToCompatConverter.let {
            BoundaryReflection.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface::class.java, it) as WebkitToCompatConverterBoundaryInterface
        }
    }

    override fun getLabel(): String = "NULL"

    override fun size(): Int = value.let {
        it as ResettableByteStream
    }.size()

    suspend fun startCreating() {
        throw NullPointerException()
    }

    fun readLong(): Long = (value as ProtoReader).readLong()

    @Throws(IOException::class)
    fun readBytes(length: Long): ByteBlock = (value as ProtoReader).readBytes(length.toInt())


    /**
     * Codes with no name here, such as 9, log an empty message. Codes 6, 7 and 8 go to the error
     * log with the throwable, and all others go to debug. The code reaches the receiver in every
     * case.
     */
    override fun reportResult(resultCode: Int, throwable: Any?) {
        var msg = ""
        when (resultCode) {
            1 -> msg = "RESULT_INSTALL_SUCCESS"
            2 -> msg = "RESULT_ALREADY_INSTALLED"
            3 -> msg = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> msg = "RESULT_NOT_WRITABLE"
            5 -> msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> msg = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> msg = "RESULT_IO_EXCEPTION"
            8 -> msg = "RESULT_PARSE_EXCEPTION"
            10 -> msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> msg = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", msg, throwable as Throwable?)
        } else {
            Log.d("ProfileInstaller", msg)
        }
        value.let {
            it as ProfileInstallReceiver
        }.setResultCode(resultCode)
    }

    override fun getFeatures(): Array<String> {
        val w = value as WebViewProviderFactoryBoundaryInterface
        return w.supportedFeatures
    }

    /**
     * Tag 11 finalises the active recording unless it has already stopped, using code 8 when no
     * failure is pending and 6 otherwise. Tag 19 ignores failures, and any other tag terminates
     * the encoder session.
     */
    override  fun onFailure(t: Throwable) {
        when(tag) {
            11 -> {
                val value = value as VideoRecorder
                Checks.checkState("In-progress recording shouldn't be null", value.activeRecording != null)
                if (!value.activeRecording.stopped) {
                    LogUtil.debug("Recorder", "Encodings end with error: $t")
                    value.finalizeRecording(t,if (value.pendingFailure == null) 8 else 6)
                }
            }
            19 -> {}
            else -> {
                LogUtil.warn("VideoEncoderSession", "VideoEncoder configuration failed.", t)
                value.let {
                    it as EncoderSession
                }.terminate()
            }
        }
    }

    /**
     * Tag 11 finalises with the stop cause and code stored on the recorder, tag 19 runs the
     * deferred task, and other tags do nothing.
     */
    override  fun onSuccess(result: Any?) {
        when(tag) {
            11 -> {
                // encoder data callback complete
                val value = value as VideoRecorder
                LogUtil.debug("Recorder", "Encodings end successfully.")
                value.finalizeRecording(value.stopErrorCause,value.stopErrorCode)
            }
            19 -> {
                value.let {
                    it as DeferredTask
                }.run()
            }
            else -> {

            }
        }
    }


    /**
     * Fills every polynomial of every row from SHAKE output over seed plus a two-byte nonce equal
     * to row·256 + column, low byte first. For example, row 1, column 2 gives 258, written as 0x02
     * 0x01.
     */
    fun expandSeed(seed: ByteArray) {
        val rows = value as Array<PolyVector>
        for (i in rows.indices) {
            val q = rows[i]
            val offset: Int = i shl 8
            for (index in q.polys.indices) {
                val lu = q.polys[index]
                val nonce = (offset + index).toShort()
                (lu.symmetric as Symmetric).xof.let {
                    it as SHAKEDigest
                }.run {
                    // The 842 bytes leave room for up to two carried bytes ahead of a 168-byte
                    // squeeze.
                    val extSeed = ByteArray(842)
                    reset()
                    val iv =
                        byteArrayOf(nonce.toByte(), (nonce.toInt() shr 8).toByte())
                    update(seed, 0, seed.size)
                    update(iv, 0, 2)
                    var outputLen = 840
                    doOutput(extSeed, 0, 840)

                    // The return value is used as the count of coefficients written, so the loop
                    // squeezes more output until all 256 are filled.
                    var off = Poly.rejectionSample(lu, 0, 256, extSeed, 840)
                    while (off < 256) {
                        // carry the unused tail bytes to the front before squeezing more
                        val remainder = outputLen % 3
                        // Both 840 and 168 are divisible by 3, so the remainder is 0 and nothing
                        // is carried.
                        for (k in 0 until remainder) {
                            extSeed[k] = extSeed[outputLen - remainder + k]
                        }
                        doOutput(extSeed, remainder, 168)
                        outputLen = 168 + remainder
                        off += Poly.rejectionSample(lu, off, 256 - off, extSeed, outputLen)
                    }
                }
            }
        }

    }

    /**
     * Reports free space on the file system that holds the output file's parent directory. A null
     * payload throws AssertionError, which the RuntimeException catch does not cover. A runtime
     * failure in the lookup, such as a missing parent, is logged and gives Long.MAX_VALUE.
     */
    val availableBytes: Long
        get() {
            val path = value as FileOutputTarget?
            try {
                if (path !is FileOutputTarget) throw AssertionError("Unknown OutputOptions: $path")
                val file = path.options.file
                val fsPath = file.parentFile.path
                return StatFs(fsPath).availableBytes
            } catch (ex: RuntimeException) {
                LogUtil.warn("OutputStorageImpl", "Fail to access the available bytes.", ex)
            }
            return Long.MAX_VALUE
        }

    /**
     * Returns null when no StreamConfigurationMap is stored; getOutputSizes does the same, and
     * getOutputMinFrameDuration returns 0.
     */
    fun getHighResolutionOutputSizes(inputClass: Int): Array<Size>? {
        return value.let {
            it as StreamConfigurationMap?
        }?.getHighResolutionOutputSizes(inputClass)
    }

    override fun reset() {
        value.let { it as ResettableByteStream }.reset()
    }

    /**
     * Fills the 256 coefficients from 192 bytes of PRF output over seed[32, 64) and the nonce, so
     * seed must hold at least 64 bytes. Each 24-bit word splits into eight 3-bit fields, and
     * masking with 0x249249 after shifts of 0, 1 and 2 counts the set bits in each field. Each
     * coefficient is one field's count minus the next one's, which keeps it in [-3, 3].
     */
    fun sampleCbd3(nonce: Byte, prf: SHAKEDigest, seed: ByteArray) {
        val buf = ByteArray(192)
        prf.update(seed, 32, 32)
        prf.update(nonce)
        prf.doFinal(buf, 0, buf.size)
        for (i in 0..63) {
            val j = ByteLoad.loadInt24(i * 3, buf)
            val j2 = (j and 0x249249) + (j ushr 1 and 0x249249) + (j ushr 2 and 0x249249)
            for (k in 0..3) {
                (this.value as ShortArray)[i * 4 + k] =
                    ((j2 ushr (k * 6) and 7) - (j2 ushr (k * 6 + 3) and 7)).toShort()
            }
        }
    }

    /**
     * Same pattern with 128 bytes. Each 32-bit word gives sixteen 2-bit counts through the mask
     * 0x55555555, paired into eight coefficients in [-2, 2]; 32 words give 256 coefficients.
     */
    fun sampleCbd2(nonce: Byte, prf: SHAKEDigest, seed: ByteArray) {
        val buf = ByteArray(128)
        prf.update(seed, 32, 32)
        prf.update(nonce)
        prf.doFinal(buf, 0, buf.size)
        for (i in 0..31) {
            val j = ByteLoad.loadInt32(i * 4, buf)
            val j2 = (j and 0x55555555) + (j ushr 1 and 0x55555555)
            for (k in 0..7) {
                (this.value as ShortArray)[i * 8 + k] =
                    ((j2 ushr (k * 4) and 3) - (j2 ushr (k * 4 + 2) and 3)).toShort()
            }
        }
    }

    /**
     * A null map, or a NullPointerException or IllegalArgumentException from outputFormats, yields
     * null after logging. Otherwise the int array is copied into a boxed Array<Int>.
     */
    fun getOutputFormats(): Array<Int>? = value.let {
            it as StreamConfigurationMap?
        }?.let {
            try {
                it.outputFormats
            } catch (ex: NullPointerException) {
                LogUtil.warn("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", ex)
                null
            } catch (ex: IllegalArgumentException) {
                LogUtil.warn("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", ex)
                null
            }
        }?.let {
            Array(it.size) { i -> it[i] }
        }

    @Throws(IOException::class)
    override fun update(seed: ByteArray, off: Int, len: Int) {
        // Appends len bytes starting at off to the stored stream.
        value.let {
            it as ResettableByteStream
        }.write(seed,off,len)
    }

    fun getOutputMinFrameDuration(format: Int, size: Size): Long =  value.let {
        it as StreamConfigurationMap?
    }?.getOutputMinFrameDuration(format,size) ?: 0L

    fun getOutputSizes(inputClass: Int): Array<Size>? = value.let {
        it as StreamConfigurationMap?
    }?.getOutputSizes(inputClass)

    fun getSession(): Session = value.let {
        it as SessionProvider
    }.let {
        it.getSession()
    }

    /**
     * For each row i, sets a.polys[i] to the sum over columns of the row's polynomial times b's
     * matching polynomial. Column 0 comes from pointwiseMultiply, and later columns add
     * Montgomery-reduced products coefficient by coefficient, so a is changed in place.
     */
    fun multiplyAccumulate(a: PolyVector, b: PolyVector) {
        val r = b.polys
        for (i in (value as Array<PolyVector>).indices) {
            val t = a.polys[i]
            val row = (value as Array<PolyVector>)[i]
            val params = t.params as LatticeParams
            val t0 = IntArray(256) { 0 }
            t.pointwiseMultiply(row.polys[0], r[0])
            // This i and the a and b below shadow the outer index and the parameters: they are the
            // column, the row's polynomial and b's polynomial for that column.
            for (i in 1 until params.columns) {
                val a = row.polys[i]
                val b = r[i]
                repeat(256) {
                    t0[it] = LongReduce.montgomeryReduce((a.coeffs as IntArray)[it].toLong() * (b.coeffs as IntArray)[it])
                }
                repeat(256) {
                    (t.coeffs as IntArray)[it] += t0[it]
                }
            }
        }
    }
}
