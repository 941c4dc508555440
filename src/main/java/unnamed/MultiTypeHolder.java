/*
 * Holds one Object whose kind is chosen by an int type code, and each instance method casts that
 * value to the kind it works on. Depending on the code, the value is an HMAC state, a datagram
 * protocol, an output stream, a state flow, camera info, an emoji edit helper or a random pool.
 * The ASN.1-style writers all go through writeByte and writeBytes to the wrapped OutputStream,
 * writing identifier, then length, then contents. Static helpers build TLS record ciphers, digests
 * and MACs, and size encodings. Callers must match methods to the holder's code: the HMAC methods
 * need a holder made by createHmac (code 12), updateState and getState need code 25, and putAll
 * needs code 24. setDelegate needs a holder whose value is still null, such as one built with the
 * (int, boolean) constructor.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.util.Rational;

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.bouncycastle.tls.AlertDescription;
import org.bouncycastle.tls.EncryptionAlgorithm;
import org.bouncycastle.tls.MACAlgorithm;
import org.bouncycastle.tls.SignatureScheme;
import org.bouncycastle.tls.crypto.CryptoHashAlgorithm;
import org.bouncycastle.util.Arrays;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holder whose behaviour depends on {@link #type}; {@link #value} carries the state of that variant.
 */
public class MultiTypeHolder implements ResourceHandle, PacketTransport, KeyedMac, ValueSource, Mapper, ValueProvider, NotificationHandle {
   /**
    * Shared slot for an instance of this class; nothing in this class assigns or reads it.
    */
   public static volatile MultiTypeHolder instance;
   /**
    * Fallback used by type code 2 when the optional descriptor factory cannot be loaded by
    * reflection.
    */
   public static final InfoFactoryImpl EMPTY_FACTORY = new InfoFactoryImpl(1);
   /**
    * Selects which cast of value the methods expect; calling a method meant for another code fails
    * with ClassCastException on the cast.
    */
   public final int type;
   /**
    * Variant state, set by the constructors; only setDelegate assigns it later, and only while it
    * is still null.
    */
   public Object value;

   /**
    * Builds the default state for each type code; any code not listed gets an empty HashSet.
    */
   public MultiTypeHolder(int type) {
      this.type = type;
      switch (type) {
         case 2:
            {
               // Starts from the empty factory so the composite still has two entries when the
               // reflective lookup fails.
               InfoFactory descriptorFactory = EMPTY_FACTORY;
               try {
                  // Loaded reflectively and invoked as a static method (null receiver), so the
                  // class does not need to be present at compile time.
                  descriptorFactory = (InfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                          .getDeclaredMethod("getInstance").invoke(null);
               } catch (Exception e) {
                  // the descriptor factory is optional; fall back to the empty one
               }
               // Order matters: the generated factory comes first in the composite's array, ahead
               // of the descriptor factory.
               InfoFactory[] factories = {InfoFactoryImpl.GENERATED, descriptorFactory};
               CompositeInfoFactory composite = new CompositeInfoFactory();
               composite.factories = factories;
               this.value = composite;
               return;
            }
         case 4:
            this.value = new AtomicReference<>(null);
            return;
         case 8:
            this.value = new AtomicInteger(0);
            return;
         case 14:
            this.value = EmptyValue.INSTANCE;
            return;
         case 16:
            // Looks up the quirk by class in the device quirk list; the holder stores whatever
            // that lookup returns.
            this.value = DeviceQuirkList.getAll().get(CloseCameraDeviceOnCameraGraphCloseQuirk.class);
            return;
         case 24:
            this.value = new HashMap<>();
            return;
         case 25:
            // Starts with the empty state, which updateState treats like an initial state and
            // always replaces.
            this.value = StateFlowKt.MutableStateFlow(States.EMPTY);
            return;
         case 28:
            // Async handler on the main looper, so messages posted through it are not held back by
            // synchronization barriers.
            this.value = Handler.createAsync(Looper.getMainLooper());
            return;
         default:
            this.value = new HashSet<>();
      }
   }

   /** Number of octets needed to encode a tag number in an identifier. */
   public static int getTagLength(int tagNumber) {
      // Tag numbers 0 to 30 fit in the low five bits of the single identifier octet.
      if (tagNumber < 31) {
         return 1;
      }
      // Counts the leading identifier octet plus one octet per 7-bit group. For 200: 200>>>7 is 1
      // (length 3), then 1>>>7 is 0, so it returns 3. For 31 the first shift gives 0, so it
      // returns 2.
      int length = 2;
      while (true) {
         tagNumber >>>= 7;
         if (tagNumber == 0) {
            return length;
         }
         length++;
      }
   }

   /** Returns the use cases the feature still needs, or null when the given use cases already satisfy it. */
   public static MissingUseCase findMissingUseCase(GroupFeature feature, List useCases) {
      // Four passes over the list compute which kinds of use case are present; each pass stops at
      // its first match.
      boolean hasImageCapture = false;
      if (useCases == null || !useCases.isEmpty()) {
         Iterator iterator = useCases.iterator();
         while (iterator.hasNext()) {
            if (iterator.next() instanceof ImageCaptureCase) {
               hasImageCapture = true;
               break;
            }
         }
      }
      boolean hasPreviewOrVideo = false;
      if (useCases == null || !useCases.isEmpty()) {
         for (UseCaseItem useCase : (List<UseCaseItem>) useCases) {
            // Preview or video only, without analysis; this feeds the branch for ordinal 0.
            if (useCase instanceof PreviewCase || Helpers.isVideoCapture(useCase)) {
               hasPreviewOrVideo = true;
               break;
            }
         }
      }
      boolean hasStreamingCase = false;
      if (useCases == null || !useCases.isEmpty()) {
         for (UseCaseItem useCase : (List<UseCaseItem>) useCases) {
            // Any streaming use case (preview, analysis or video); this feeds ordinal 1 and mode
            // ordinal 3.
            if (useCase instanceof PreviewCase || useCase instanceof AnalysisCase || Helpers.isVideoCapture(useCase)) {
               hasStreamingCase = true;
               break;
            }
         }
      }
      boolean hasVideo = false;
      if (useCases == null || !useCases.isEmpty()) {
         Iterator iterator = useCases.iterator();
         while (iterator.hasNext()) {
            if (Helpers.isVideoCapture((UseCaseItem) iterator.next())) {
               hasVideo = true;
               break;
            }
         }
      }
      // Each feature-type ordinal names the use cases it requires; required stays null when one of
      // them is present, and any ordinal above 4 reports an unmatched branch.
      int ordinal = feature.getType().ordinal();
      UseCaseType preview = UseCaseType.PREVIEW;
      UseCaseType videoCapture = UseCaseType.VIDEO_CAPTURE;
      String required;
      if (ordinal != 0) {
         UseCaseType imageAnalysis = UseCaseType.IMAGE_ANALYSIS;
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal != 3) {
                  if (ordinal != 4) {
                     Errors.noWhenBranch();
                     return null;
                  }
                  required = videoCapture.toString();
                  if (hasVideo) {
                     required = null;
                  }
               } else {
                  required = UseCaseType.IMAGE_CAPTURE.toString();
                  if (hasImageCapture) {
                     required = null;
                  }
               }
            } else {
               // For ordinal 2 the requirement depends on the feature's mode: mode ordinal 2 needs
               // video, mode ordinal 3 needs any streaming case, and other modes need nothing.
               int modeOrdinal = ((ModeFeature) feature).mode.ordinal();
               if (modeOrdinal != 2) {
                  if (modeOrdinal == 3) {
                     // The message lists the acceptable use-case names joined by " or "; the
                     // string is built before checking whether it is needed.
                     required = preview + " or " + videoCapture + " or " + imageAnalysis;
                     if (hasStreamingCase) {
                        required = null;
                     }
                  } else {
                     required = null;
                  }
               } else {
                  required = videoCapture.toString();
                  if (hasVideo) {
                     required = null;
                  }
               }
            }
         } else {
            required = preview + " or " + videoCapture + " or " + imageAnalysis;
            if (hasStreamingCase) {
               required = null;
            }
         }
      } else {
         required = preview + " or " + videoCapture;
         if (hasPreviewOrVideo) {
            required = null;
         }
      }
      // A non-null required string means no present use case satisfied the feature.
      if (required != null) {
         return new MissingUseCase(required, feature);
      }
      return null;
   }

   /** Sets the delegate once; a second call fails. */
   public static void setDelegate(MultiTypeHolder holder, ValueProvider delegate) {
      // Only a holder whose value is still null accepts a delegate; later calls go to illegalState
      // and leave the first delegate in place.
      if (holder.value == null) {
         holder.value = delegate;
         return;
      }
      Failures.illegalState();
   }

   /**
    * Picks a block engine for the TLS encryption algorithm and wraps it in CBC mode; unknown
    * algorithms raise internal_error.
    */
   public static CbcModeCipher createCbcCipher(int encryptionAlgorithm) throws AlertException {
      BlockCipherEngine engine;
      if (encryptionAlgorithm != EncryptionAlgorithm._3DES_EDE_CBC) {
         if (encryptionAlgorithm != EncryptionAlgorithm.AES_128_CBC && encryptionAlgorithm != EncryptionAlgorithm.AES_256_CBC) {
            if (encryptionAlgorithm != EncryptionAlgorithm.ARIA_128_CBC && encryptionAlgorithm != EncryptionAlgorithm.ARIA_256_CBC) {
               if (encryptionAlgorithm != EncryptionAlgorithm.SM4_CBC) {
                  switch (encryptionAlgorithm) {
                     case EncryptionAlgorithm.CAMELLIA_128_CBC:
                     case EncryptionAlgorithm.CAMELLIA_256_CBC:
                        engine = createCamelliaEngine();
                        break;
                     case EncryptionAlgorithm.SEED_CBC:
                        engine = new SeedEngine(0);
                        break;
                     default:
                        throw new AlertException(AlertDescription.internal_error, null, null);
                  }
               } else {
                  engine = new Sm4Engine(0);
               }
            } else {
               engine = new AriaEngine();
               // Calling getClass on the result throws NullPointerException when it is null, so
               // this line requires a current registry entry.
               ServiceRegistry.CURRENT.get().getClass();
            }
         } else {
            engine = AesEngines.create();
         }
      } else {
         // Triple-DES working keys start null; init is expected to fill them before use.
         TripleDesEngine tripleDes = new TripleDesEngine(0, (byte) 0);
         engine = tripleDes;
         tripleDes.workingKey1 = null;
         tripleDes.workingKey2 = null;
         tripleDes.workingKey3 = null;
         ServiceRegistry.CURRENT.get().getClass();
      }
      CbcModeCipher cipher = new CbcModeCipher();
      cipher.cipher = engine;
      // The IV and both chaining buffers are sized from the engine's block size; for example, a
      // 16-byte block yields three 16-byte arrays.
      int blockSize = engine.getBlockSize();
      cipher.blockSize = blockSize;
      cipher.iv = new byte[blockSize];
      cipher.chainBlock = new byte[blockSize];
      cipher.nextChainBlock = new byte[blockSize];
      return cipher;
   }

   /**
    * Camellia engine with empty key schedule arrays of 96, 8 and 12 ints; initialized stays false
    * until a key is set.
    */
   public static CamelliaEngine createCamelliaEngine() {
      CamelliaEngine engine = new CamelliaEngine();
      engine.initialized = false;
      engine.subkeys = new int[96];
      engine.whiteningKeys = new int[8];
      engine.extraKeys = new int[12];
      ServiceRegistry.CURRENT.get().getClass();
      return engine;
   }

   /**
    * Both directions get their own AES-based AEAD cipher, one built with true and one with false.
    * Separate instances keep their nonce and key state apart. Both are passed with the caller's
    * MAC size and nonce mode.
    */
   public static AeadRecordCipher createAeadCipher(CryptoParams params, int macSize, int nonceMode) throws AlertException {
      CipherImpl encryptCipher = new CipherImpl(2, AeadModes.wrap(AesEngines.create()), true);
      CipherImpl decryptCipher = new CipherImpl(2, AeadModes.wrap(AesEngines.create()), false);
      return new AeadRecordCipher(params, encryptCipher, decryptCipher, macSize, nonceMode, 1);
   }

   /**
    * Maps a CryptoHashAlgorithm constant to a fresh digest instance. Unknown values go to
    * Args.illegal, and null is returned if that call returns.
    */
   public static HashFunction createDigest(int hashAlgorithm) {
      switch (hashAlgorithm) {
         case CryptoHashAlgorithm.md5:
            return new Md5Hash();
         case CryptoHashAlgorithm.sha1:
            return new Sha1Hash();
         case CryptoHashAlgorithm.sha224:
            return new Sha224Hash();
         case CryptoHashAlgorithm.sha256:
            return new Sha256Hash();
         case CryptoHashAlgorithm.sha384:
            return new Sha384Hash();
         case CryptoHashAlgorithm.sha512:
            return new Sha512Hash();
         case CryptoHashAlgorithm.sm3:
            return new Sm3Hash();
         case CryptoHashAlgorithm.gostr3411_2012_256:
            return new Gost2012Hash();
         default:
            Args.illegal(Texts.concat(hashAlgorithm, "invalid CryptoHashAlgorithm: "));
            return null;
      }
   }

   /** Number of octets in a definite length field for the given content length. */
   public static int getLengthSize(int length) {
      // Lengths below 128 use the short form: one octet holding the length itself.
      if (length < 128) {
         return 1;
      }
      // One count octet plus one octet per byte of the length. For 300: 300>>>8 is 1 (size 3),
      // then 1>>>8 is 0, so it returns 3, matching 0x82 0x01 0x2C.
      int size = 2;
      while (true) {
         length >>>= 8;
         if (length == 0) {
            return size;
         }
         size++;
      }
   }

   public static int getEncodedLength(int length, boolean withTag) {
      // The tag term adds a single octet, so it fits only low tag numbers. For example, length 200
      // with a tag gives 2 + 1 + 200 = 203.
      return getLengthSize(length) + (withTag ? 1 : 0) + length;
   }

   /** Whether any entry uses signature scheme ed25519 (2055) or ed448 (2056). */
   public boolean hasEdwardsScheme(Vector schemes) {
      int size = schemes.size();
      for (int i = 0; i < size; i++) {
         // Each vector entry is converted to its scheme code before comparing against the two
         // Edwards-curve schemes.
         int scheme = Helpers.getSchemeCode((SignatureAlgorithmPair) schemes.elementAt(i));
         if (scheme == SignatureScheme.ed25519 || scheme == SignatureScheme.ed448) {
            return true;
         }
      }
      return false;
   }

   public boolean hasMacAlgorithm(int macAlgorithm) {
      // Accepts exactly the five HMAC constants that createHmac can map to a digest.
      return macAlgorithm == MACAlgorithm.hmac_md5 || macAlgorithm == MACAlgorithm.hmac_sha1 || macAlgorithm == MACAlgorithm.hmac_sha256
              || macAlgorithm == MACAlgorithm.hmac_sha384 || macAlgorithm == MACAlgorithm.hmac_sha512;
   }

   /** Copies all entries, boxing primitive arrays; stops at the first value of an unsupported type. */
   public void putAll(HashMap map) {
      // Entries are copied one at a time, so when an unsupported value stops the loop, earlier
      // entries stay in the map.
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         String key = (String) entry.getKey();
         Object entryValue = entry.getValue();
         HashMap values = (HashMap) this.value;
         // A null value is stored as a null mapping rather than rejected.
         if (entryValue == null) {
            values.put(key, null);
            continue;
         }
         Class valueClass = entryValue.getClass();
         // Boxed scalars, strings and arrays of them are stored as given; only primitive arrays
         // are converted below.
         if (valueClass != Boolean.class && valueClass != Byte.class && valueClass != Integer.class
                 && valueClass != Long.class && valueClass != Float.class && valueClass != Double.class
                 && valueClass != String.class && valueClass != Boolean[].class && valueClass != Byte[].class
                 && valueClass != Integer[].class && valueClass != Long[].class && valueClass != Float[].class
                 && valueClass != Double[].class && valueClass != String[].class) {
            int i = 0;
            if (valueClass == boolean[].class) {
               boolean[] source = (boolean[]) entryValue;
               // Copies each element into a new boxed array of the same length, so the map never
               // holds the caller's primitive array.
               Boolean[] boxed = new Boolean[source.length];
               for (; i < source.length; i++) {
                  boxed[i] = source[i];
               }
               values.put(key, boxed);
               continue;
            }
            if (valueClass == byte[].class) {
               byte[] source = (byte[]) entryValue;
               Byte[] boxed = new Byte[source.length];
               for (; i < source.length; i++) {
                  boxed[i] = source[i];
               }
               values.put(key, boxed);
               continue;
            }
            if (valueClass == int[].class) {
               int[] source = (int[]) entryValue;
               Integer[] boxed = new Integer[source.length];
               for (; i < source.length; i++) {
                  boxed[i] = source[i];
               }
               values.put(key, boxed);
               continue;
            }
            if (valueClass == long[].class) {
               long[] source = (long[]) entryValue;
               Long[] boxed = new Long[source.length];
               for (; i < source.length; i++) {
                  boxed[i] = source[i];
               }
               values.put(key, boxed);
               continue;
            }
            if (valueClass == float[].class) {
               float[] source = (float[]) entryValue;
               Float[] boxed = new Float[source.length];
               for (; i < source.length; i++) {
                  boxed[i] = source[i];
               }
               values.put(key, boxed);
               continue;
            }
            if (valueClass == double[].class) {
               double[] source = (double[]) entryValue;
               Double[] boxed = new Double[source.length];
               for (; i < source.length; i++) {
                  boxed[i] = source[i];
               }
               values.put(key, boxed);
               continue;
            }
            // Reports the first value whose class is neither allowed nor a convertible primitive
            // array, then stops copying.
            DataErrors.invalidType("Key ", key, " has invalid type ", valueClass);
            return;
         }
         values.put(key, entryValue);
      }
   }

   public void setEnabled(boolean enabled) {
      // The value must be an EmojiEditHelper, as built by the EditTextView constructor.
      EmojiWatcher watcher = ((EmojiEditHelper) this.value).impl.textWatcher;
      // Does nothing when the flag already matches, so repeated calls neither unregister nor
      // refresh again.
      if (watcher.enabled != enabled) {
         if (watcher.initCallback != null) {
            // The pending init callback is removed from the registry under its write lock,
            // whichever direction the flag changes.
            EmojiRegistry registry = EmojiRegistry.get();
            InitCallback callback = watcher.initCallback;
            Checks.checkNotNull(callback, "initCallback cannot be null");
            ReentrantReadWriteLock lock = registry.lock;
            lock.writeLock().lock();
            try {
               registry.callbacks.remove(callback);
            } finally {
               lock.writeLock().unlock();
            }
         }
         watcher.enabled = enabled;
         if (enabled) {
            // On enabling, the edit text is refreshed with the registry's current load state.
            EmojiWatcher.update(watcher.editText, EmojiRegistry.get().getLoadState());
         }
      }
   }

   /** Atomically replaces the current state with the given one when it is newer or the current one is empty. */
   public void updateState(VersionedState state) {
      // Calling getClass throws NullPointerException for a null state before the loop starts.
      state.getClass();
      MutableStateFlow cell = (MutableStateFlow) this.value;
      Object current;
      Object next;
      // Compare-and-set retry loop: it reads the current state, decides the replacement and
      // retries if another thread changed the flow meanwhile.
      do {
         current = cell.getValue();
         VersionedState currentState = (VersionedState) current;
         next = currentState;
         // Initial or empty states are always replaced; an active state is replaced only by a
         // strictly higher version; a final state is kept.
         if (!(next instanceof InitialState) && !Intrinsics.areEqual(next, States.EMPTY)) {
            if (!(next instanceof ActiveState)) {
               if (!(next instanceof FinalState)) {
                  Errors.noWhenBranch();
                  return;
               }
            } else if (state.version > currentState.version) {
               next = state;
            }
         } else {
            next = state;
         }
         // Nulls are swapped for the shared marker before compareAndSet, so the compare sees the
         // same representation the flow uses.
         NullMarker nullMarker = Markers.NULL;
         if (current == null) {
            current = nullMarker;
         }
         if (next == null) {
            next = nullMarker;
         }
      } while (!cell.compareAndSet(current, next));
   }

   public void writeByte(int b) throws IOException {
      ((OutputStream) this.value).write(b);
   }

   public void writeBytes(byte[] bytes, int offset, int length) throws IOException {
      ((OutputStream) this.value).write(bytes, offset, length);
   }

   /** Writes a definite length in short or long form. */
   public void writeLength(int length) throws IOException {
      // Short form: one octet for lengths 0 to 127.
      if (length < 128) {
         writeByte(length);
         return;
      }
      // Fills a 5-byte buffer from the end, one length byte per step, then puts the 0x80|count
      // octet just before them. For 300 it writes 0x2C at index 4 and 0x01 at index 3. The count
      // octet 0x82 goes at index 2, and it writes three octets from index 2.
      int position = 5;
      byte[] buffer = new byte[5];
      while (true) {
         int next = position - 1;
         buffer[next] = (byte) length;
         length >>>= 8;
         if (length == 0) {
            position -= 2;
            buffer[position] = (byte) (5 - next | 0x80);
            writeBytes(buffer, position, 6 - next);
            return;
         }
         position = next;
      }
   }

   public void writeElements(Encodable[] elements) throws IOException {
      for (Encodable element : elements) {
         // Each element is converted to its primitive form and encoded with its identifier through
         // this writer.
         element.toPrimitive().encode(this, true);
      }
   }

   public void writeEncoded(byte[] contents, int identifier, boolean withIdentifier) throws IOException {
      // Identifier, then definite length, then the contents octets; this order forms a
      // definite-length encoding.
      writeIdentifierIfNeeded(identifier, withIdentifier);
      writeLength(contents.length);
      writeBytes(contents, 0, contents.length);
   }

   /** Writes the elements with indefinite length, closed by two zero octets. */
   public void writeEncodedIndefinite(boolean withIdentifier, int identifier, Encodable[] elements) throws IOException {
      writeIdentifierIfNeeded(identifier, withIdentifier);
      // 0x80 is the indefinite-length marker; the trailing pair of zero octets is the
      // end-of-contents that closes it.
      writeByte(128);
      writeElements(elements);
      writeByte(0);
      writeByte(0);
   }

   /** Writes a group: start tag (wire type 3), the message, end tag (wire type 4). */
   public void writeGroup(int fieldNumber, Object message, MessageSchema schema) throws IOException {
      // The value is the CodedOutput bound by the CodedOutput constructor, whose writer points
      // back to this holder.
      CodedOutput output = (CodedOutput) this.value;
      ProtoMessage protoMessage = (ProtoMessage) message;
      output.writeTag(fieldNumber, 3);
      schema.writeTo(protoMessage, output.writer);
      output.writeTag(fieldNumber, 4);
   }

   /** Writes an identifier, using the high tag number form for tag numbers of 31 and above. */
   public void writeIdentifier(int flags, int tagNumber) throws IOException {
      // Low tag numbers fit into the identifier octet together with the flag bits.
      if (tagNumber < 31) {
         writeByte(flags | tagNumber);
         return;
      }
      // Fills the buffer from the end in 7-bit groups, with the continuation bit 0x80 on all but
      // the last. For 200 this gives 0x48 at index 5 and 0x81 at index 4. It then puts flags|0x1F
      // at index 3 and writes three octets.
      byte[] buffer = new byte[6];
      int position = 5;
      buffer[5] = (byte) (tagNumber & 0x7f);
      while (tagNumber > 127) {
         tagNumber >>>= 7;
         position--;
         buffer[position] = (byte) (tagNumber & 0x7f | 0x80);
      }
      position--;
      buffer[position] = (byte) (flags | 0x1f);
      writeBytes(buffer, position, 6 - position);
   }

   public void writeIdentifierIfNeeded(int identifier, boolean withIdentifier) throws IOException {
      if (withIdentifier) {
         // The identifier is written as a single octet, so it must already fit in one byte.
         writeByte(identifier);
      }
   }

   public void writeObject(PrimitiveObject primitive) throws IOException {
      primitive.encode(this, true);
   }

   public void writeObjects(PrimitiveObject[] primitives) throws IOException {
      for (PrimitiveObject primitive : primitives) {
         primitive.encode(this, true);
      }
   }

   @Override
   public void setKey(byte[] key, int offset, int length) throws IOException {
      ((HmacImpl) this.value).init(new KeyParam(key, offset, length));
   }

   @Override
   public Object apply(Object input) {
      // Prefers the host's own registry when the host provides one; otherwise it uses the
      // activity, and requireActivity fails if none is attached.
      HostFragment fragment = (HostFragment) this.value;
      FragmentHost mHost = fragment.mHost;
      if (mHost instanceof RegistryOwner) {
         return ((RegistryOwner) mHost).getActivityResultRegistry();
      }
      return fragment.requireActivity().getActivityResultRegistry();
   }

   @Override
   public byte[] calculateMac() throws IOException {
      HmacImpl hmac = (HmacImpl) this.value;
      // The output array is sized to the MAC length and filled from offset 0 by doFinal.
      byte[] result = new byte[hmac.macSize];
      hmac.doFinal(0, result);
      return result;
   }

   @Override
   public int getMacLength() {
      return ((HmacImpl) this.value).macSize;
   }

   @Override
   public void close() {
      ((DatagramProtocol) this.value).close();
   }

   @Override
   public int getInternalBlockSize() {
      // The HMAC's digest must be a BlockDigest; the result is its internal block length, not the
      // MAC output length.
      return ((BlockDigest) ((HmacImpl) this.value).digest).getBlockLength();
   }

   public SecretBytes copySecret(SecretBytes secret) {
      // Only this secret class can be copied; any other type is rejected with its class name.
      if (secret instanceof SecretBytes) {
         byte[] data;
         // The data is read under the secret's own lock so a concurrent update cannot be seen
         // half-written.
         synchronized (secret) {
            data = Arrays.clone(secret.data);
         }
         // Clones again so the new secret owns its own array, separate from the first clone.
         return new SecretBytes(this, Arrays.clone(data));
      }
      Args.illegal("unrecognized TlsSecret - cannot copy data: ".concat(secret.getClass().getName()));
      return null;
   }

   @Override
   public int receive(byte[] buffer, int length, int waitMillis) {
      try {
         DatagramProtocol protocol = (DatagramProtocol) this.value;
         // Validates an empty buffer, a length outside 0..buffer.length and a negative wait before
         // touching the protocol.
         if (buffer.length > 0) {
            if (length >= 0 && length <= buffer.length) {
               if (waitMillis >= 0) {
                  try {
                     return protocol.receive(buffer, length, waitMillis);
                  } catch (AlertReceivedException e) {
                     // An alert received from the peer is passed on without failing the protocol
                     // locally.
                     throw e;
                  } catch (AlertException e) {
                     // Any other local alert fails the protocol with the same description before
                     // rethrowing.
                     short description = e.description;
                     // bad_record_mac (20) ends this receive with -1 instead of failing the protocol
                     if (AlertDescription.bad_record_mac != description) {
                        protocol.fail(description);
                        throw e;
                     }
                     return -1;
                  } catch (InterruptedIOException e) {
                     // Interrupted I/O is rethrown without failing the protocol, so the caller can
                     // retry the receive.
                     throw e;
                  } catch (IOException e) {
                     protocol.fail(AlertDescription.internal_error);
                     throw e;
                  } catch (RuntimeException e) {
                     // Unexpected runtime errors fail the protocol with internal_error and are
                     // turned into a fatal alert.
                     protocol.fail(AlertDescription.internal_error);
                     Failures.fatal(AlertDescription.internal_error, null, e);
                     return 0;
                  }
               }
               Args.illegal("'waitMillis' cannot be negative");
               return 0;
            }
            Args.illegal(Texts.concat(length, "'len' is an invalid length: "));
            return 0;
         }
         Args.illegal("'off' is an invalid offset: 0");
         return 0;
      } catch (Throwable thrown) {
         // Rethrows checked exceptions unchanged even though this method declares none.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Object get() {
      switch (this.type) {
         case 9:
            {
               // The logged 5 and 2 match MediaRecorder.AudioSource.CAMCORDER and
               // AudioFormat.ENCODING_PCM_16BIT, which are set on the builder below.
               CameraUtils.logDebug("AudioConfigUtil", "Using default AUDIO source: 5");
               CameraUtils.logDebug("AudioConfigUtil", "Using default AUDIO source format: 2");
               CameraUtils.logDebug("DefAudioResolver", "Using fallback AUDIO channel count: 1");
               // Resolves capture and encode sample rates from a 44100 Hz target, mono, 16-bit PCM
               // and the Rational held in value.
               SampleRatePair rates = AudioConfig.resolveSampleRates(44100, 1, AudioFormat.ENCODING_PCM_16BIT, (Rational) this.value);
               int captureRate = rates.captureRate;
               int encodeRate = rates.encodeRate;
               CameraUtils.logDebug("DefAudioResolver",
                       "Using AUDIO sample rate resolved from AudioSpec: Capture sample rate: " + captureRate
                       + "Hz. Encode sample rate: " + encodeRate + "Hz.");
               AudioSettingsBuilder builder = new AudioSettingsBuilder();
               // Every field is first reset to -1 and then overwritten, so all five fields are set
               // before build.
               Integer unset = -1;
               builder.audioSource = unset;
               builder.captureSampleRate = unset;
               builder.encodeSampleRate = unset;
               builder.channelCount = unset;
               builder.audioFormat = unset;
               builder.audioSource = MediaRecorder.AudioSource.CAMCORDER;
               builder.audioFormat = AudioFormat.ENCODING_PCM_16BIT;
               builder.channelCount = 1;
               builder.captureSampleRate = captureRate;
               builder.encodeSampleRate = encodeRate;
               return builder.build();
            }
         case 20:
            {
               // For code 20 the value holds a context, and each call builds a new component with
               // fresh options and state.
               return new ContextComponent(((ContextHolder) this.value).context, new ComponentOptions(), new ComponentState(), 9);
            }
         default:
            {
               // Other codes forward to the delegate installed by setDelegate; without one, it
               // reports illegalState.
               ValueSource delegate = (ValueProvider) this.value;
               Object result;
               if (delegate != null) {
                  result = delegate.get();
               } else {
                  Failures.illegalState();
                  result = null;
               }
               return result;
            }
      }
   }

   @Override
   public int getReceiveLimit() {
      return ((DatagramProtocol) this.value).getReceiveLimit();
   }

   @Override
   public void send(int length, byte[] buffer) {
      try {
         DatagramProtocol protocol = (DatagramProtocol) this.value;
         // Same validation as receive, minus the wait check; an empty buffer is rejected first.
         if (buffer.length > 0) {
            if (length >= 0 && length <= buffer.length) {
               try {
                  protocol.send(length, buffer);
                  return;
               } catch (AlertException e) {
                  // A local alert fails the protocol with its own description, then propagates.
                  protocol.fail(e.description);
                  throw e;
               } catch (InterruptedIOException e) {
                  throw e;
               } catch (IOException e) {
                  protocol.fail(AlertDescription.internal_error);
                  throw e;
               } catch (RuntimeException e) {
                  protocol.fail(AlertDescription.internal_error);
                  Failures.fatal(AlertDescription.internal_error, null, e);
                  return;
               }
            }
            Args.illegal(Texts.concat(length, "'len' is an invalid length: "));
            return;
         }
         Args.illegal("'off' is an invalid offset: 0");
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public int getSendLimit() {
      return ((DatagramProtocol) this.value).getSendLimit();
   }

   public SecretWrapper createSecret(short secretType, byte[] data) throws AlertException {
      // Secret type 0 keeps the bytes as a raw secret; type 2 decodes them as a key first; other
      // types raise internal_error.
      if (secretType != 0) {
         if (secretType != 2) {
            throw new AlertException(AlertDescription.internal_error, null, null);
         }
         return new SecretWrapper(3, this, KeyDecoder.decode(data));
      }
      return new RawSecret(this, data);
   }

   public BlockRecordCipher createBlockCipher(CryptoParams params, int encryptionAlgorithm, int macSize,
           int macAlgorithm) throws IOException {
      // Separate CBC ciphers and MACs are created for each direction, so the write and read chains
      // hold independent IV and MAC state.
      CipherImpl encryptCipher = new CipherImpl(3, createCbcCipher(encryptionAlgorithm), true);
      CipherImpl decryptCipher = new CipherImpl(3, createCbcCipher(encryptionAlgorithm), false);
      KeyedMac writeMac = createMac(params, macAlgorithm);
      KeyedMac readMac = createMac(params, macAlgorithm);
      return new BlockRecordCipher(params, encryptCipher, decryptCipher, writeMac, readMac, macSize);
   }

   public MultiTypeHolder createHmac(int macAlgorithm) {
      // hmac_sha384 falls through the chain without reassignment, so this initial value is its
      // digest.
      int hashAlgorithm = CryptoHashAlgorithm.sha384;
      if (macAlgorithm != MACAlgorithm.hmac_md5 && macAlgorithm != MACAlgorithm.hmac_sha1 && macAlgorithm != MACAlgorithm.hmac_sha256
              && macAlgorithm != MACAlgorithm.hmac_sha384 && macAlgorithm != MACAlgorithm.hmac_sha512) {
         Args.illegal(Texts.concat(macAlgorithm, "invalid MACAlgorithm: "));
         return null;
      }
      if (macAlgorithm != MACAlgorithm.hmac_md5) {
         if (macAlgorithm != MACAlgorithm.hmac_sha1) {
            if (macAlgorithm != MACAlgorithm.hmac_sha256) {
               if (macAlgorithm != MACAlgorithm.hmac_sha384) {
                  if (macAlgorithm != MACAlgorithm.hmac_sha512) {
                     throw new IllegalArgumentException("specified MACAlgorithm not an HMAC: "
                             .concat(new StringBuilder(macAlgorithm != 0
                             ? macAlgorithm != 1
                             ? macAlgorithm != 2
                             ? macAlgorithm != 3 ? macAlgorithm != 4 ? macAlgorithm != 5 ? "UNKNOWN" : "hmac_sha512" : "hmac_sha384"
                             : "hmac_sha256" : "hmac_sha1" : "hmac_md5" : "null").append("(").append(macAlgorithm)
                             .append(")").toString()));
                  }
                  hashAlgorithm = CryptoHashAlgorithm.sha512;
               }
            } else {
               hashAlgorithm = CryptoHashAlgorithm.sha256;
            }
         } else {
            hashAlgorithm = CryptoHashAlgorithm.sha1;
         }
      } else {
         hashAlgorithm = CryptoHashAlgorithm.md5;
      }
      // Wraps the HMAC in a new holder of code 12, the code that setKey, update, calculateMac and
      // reset expect.
      return new MultiTypeHolder(12, new HmacImpl(createDigest(hashAlgorithm)));
   }

   public CryptoHash createHash(int hashAlgorithm) {
      // The hash keeps this holder as its crypto owner together with a fresh digest for the
      // algorithm.
      return new CryptoHash(this, hashAlgorithm, createDigest(hashAlgorithm));
   }

   public KeyedMac createMac(CryptoParams params, int macAlgorithm) throws AlertException {
      // When the negotiated version is SSL, the legacy MAC built on the matching digest is used
      // instead of HMAC.
      if (((TlsContextView) params.context).getSecurityParams().negotiatedVersion.isSsl()) {
         if (macAlgorithm != MACAlgorithm.hmac_md5) {
            if (macAlgorithm != MACAlgorithm.hmac_sha1) {
               if (macAlgorithm != MACAlgorithm.hmac_sha256) {
                  if (macAlgorithm != MACAlgorithm.hmac_sha384) {
                     if (macAlgorithm != MACAlgorithm.hmac_sha512) {
                        throw new AlertException(AlertDescription.internal_error, null, null);
                     }
                     return new LegacyMac(createDigest(CryptoHashAlgorithm.sha512));
                  }
                  return new LegacyMac(createDigest(CryptoHashAlgorithm.sha384));
               }
               return new LegacyMac(createDigest(CryptoHashAlgorithm.sha256));
            }
            return new LegacyMac(createDigest(CryptoHashAlgorithm.sha1));
         }
         return new LegacyMac(createDigest(CryptoHashAlgorithm.md5));
      }
      // Later versions use a standard HMAC; createHmac rejects non-HMAC algorithms.
      return createHmac(macAlgorithm);
   }

   @Override
   public void reset() throws IOException {
      HmacImpl hmac = (HmacImpl) this.value;
      StateCopyable ipadState = hmac.ipadState;
      HashFunction digest = hmac.digest;
      // When a precomputed inner-pad state exists it is restored directly, which avoids rehashing
      // the pad.
      if (ipadState != null) {
         ((StateCopyable) digest).restore(ipadState);
         return;
      }
      // Without saved state, the digest restarts and absorbs the inner pad again, leaving the HMAC
      // ready for new input.
      digest.reset();
      byte[] inputPad = hmac.inputPad;
      digest.update(inputPad, 0, inputPad.length);
   }

   public byte[] nextBytes(int count) throws IOException {
      byte[] result = new byte[count];
      RandomPool pool = (RandomPool) this.value;
      // The pool is locked for the whole copy so concurrent callers do not read the same buffer
      // bytes.
      synchronized (pool) {
         // Each call starts from a fresh refill at buffer position 0, so bytes are never reused
         // across calls.
         pool.refill();
         int written = 0;
         int position = 0;
         while (written != count) {
            // When the buffer is used up the pool refills and reading restarts at 0. With a
            // 32-byte buffer, a 40-byte request takes 32 bytes and then 8 more after a second
            // refill.
            if (position == pool.buffer.length) {
               pool.refill();
               position = 0;
            }
            result[written] = pool.buffer[position];
            written++;
            position++;
         }
      }
      return result;
   }

   public VersionedState getState() {
      // Reads the state flow of code 25 without changing it; updateState is the writer.
      return (VersionedState) ((MutableStateFlow) this.value).getValue();
   }

   public DerOutput getDerStream() {
      // Both stream factories wrap the same OutputStream, so output from either goes to the one
      // stream.
      return new DerOutput(3, (OutputStream) this.value);
   }

   @Override
   public void update(byte[] input, int offset, int length) throws IOException {
      ((HmacImpl) this.value).update(input, offset, length);
   }

   public DlOutput getDlStream() {
      return new DlOutput(3, (OutputStream) this.value);
   }

   /**
    * Tries the optional features in priority order, first with each one added and then without it,
    * and returns the first combination the camera supports.
    */
   public FeatureResolution resolveByPriority(SessionConfig config, ArrayList candidates, int index, List selected) {
      // When every candidate has been decided, the required features plus the selected ones form
      // the set to check.
      if (index >= candidates.size()) {
         LinkedHashSet features = CameraUtils.plus(config.requiredFeatures, selected);
         CameraUtils.logDebug("DefaultFeatureGroupResolver",
                 "getFeatureListResolvedByPriority: features = " + features + ", useCases = " + config.useCases);
         ArrayList types = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(features, 10));
         Iterator featureIterator = features.iterator();
         while (featureIterator.hasNext()) {
            types.add(((GroupFeature) featureIterator.next()).getType());
         }
         // Each distinct feature type is checked once; the loop ends early when a type has more
         // than one feature.
         Iterator typeIterator = CollectionsKt.toList(CollectionsKt.toMutableSet(types)).iterator();
         ArrayList sameType;
         do {
            if (!typeIterator.hasNext()) {
               CameraInfoView cameraInfo = (CameraInfoView) this.value;
               ItemSet featureSet = new ItemSet(features);
               Iterator checkIterator = features.iterator();
               GroupFeature feature;
               do {
                  // After every feature passes its own check, the whole set is checked against the
                  // camera; a failure there yields unsupported.
                  if (!checkIterator.hasNext()) {
                     try {
                        CameraUtils.checkSupported(cameraInfo, config, featureSet);
                     } catch (IllegalArgumentException | CameraAccessFailure e) {
                        String tag = CameraUtils.truncateTag("CameraInfoInternal");
                        if (CameraUtils.isLoggable(Log.DEBUG, tag)) {
                           Log.d(tag, "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
                        }
                        return UnsupportedFeatures.INSTANCE;
                     }
                     return new ResolvedFeatures(new ItemSet(features));
                  }
                  feature = (GroupFeature) checkIterator.next();
               } while (feature.isSupported(cameraInfo, config));
               // The first feature the camera rejects makes the whole combination unsupported.
               CameraUtils.logDebug("CameraInfoInternal", feature + " is not supported.");
               break;
            }
            FeatureType featureType = (FeatureType) typeIterator.next();
            sameType = new ArrayList<>();
            Iterator matchIterator = features.iterator();
            while (matchIterator.hasNext()) {
               Object candidate = matchIterator.next();
               if (((GroupFeature) candidate).getType() == featureType) {
                  sameType.add(candidate);
               }
            }
            // two features of the same type cannot be combined
         } while (sameType.size() <= 1);
         return UnsupportedFeatures.INSTANCE;
      }
      int nextIndex = index + 1;
      // Branches on including the candidate first. With candidates A and B it tries {A,B}, {A},
      // {B} and then {}, and stops at the first supported set.
      FeatureResolution withCandidate = resolveByPriority(config, candidates, nextIndex, CollectionsKt.plus(selected, candidates.get(index)));
      if (withCandidate instanceof ResolvedFeatures) {
         return withCandidate;
      }
      // Only reached when every combination that includes this candidate failed.
      return resolveByPriority(config, candidates, nextIndex, selected);
   }

   public KeyListener wrapKeyListener(KeyListener listener) {
      // Number key listeners and already-wrapped listeners are returned unchanged, and null stays
      // null; all others are wrapped.
      if (!(listener instanceof NumberKeyListener)) {
         if (listener instanceof EmojiKeyListenerWrapper) {
            return listener;
         }
         if (listener == null) {
            return null;
         }
         if (listener instanceof NumberKeyListener) {
            return listener;
         }
         return new EmojiKeyListenerWrapper(listener);
      }
      return listener;
   }

   /**
    * The second argument is ignored; value receives the third.
    */
   public MultiTypeHolder(int type, Object unused, Object value) {
      this.type = type;
      this.value = value;
   }

   /**
    * Leaves value null, the state setDelegate requires before it installs a delegate.
    */
   public MultiTypeHolder(int type, boolean unused) {
      this.type = type;
   }

   public MultiTypeHolder(CodedOutput output) {
      this.type = 18;
      this.value = output;
      // Links the output back to this holder, so writeGroup hands schemas a writer that is this
      // holder.
      output.writer = this;
   }

   public MultiTypeHolder(int type, Object value) {
      this.type = type;
      this.value = value;
   }

   public MultiTypeHolder(boolean initial) {
      this.type = 7;
      this.value = new AtomicBoolean(initial);
   }

   public MultiTypeHolder(int count, ItemSet items) {
      this.type = 19;
      TimeSource timeSource = TimeSource.SYSTEM;
      // Code 19 stores a timed store on the system time source in minutes; its loader gets the
      // count and items.
      this.value = new TimedStore(timeSource, TimeUnit.MINUTES, RemovalPolicy.DEFAULT, new StoreLoader(timeSource, count, items));
   }

   public MultiTypeHolder(EditTextView editText) {
      this.type = 5;
      // Code 5 keeps the edit helper that setEnabled reaches through.
      this.value = new EmojiEditHelper(editText);
   }

   /** Rethrows a checked exception from a method that does not declare it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast makes the compiler accept any Throwable as T, so checked exceptions
      // pass through undeclared.
      throw (T) thrown;
   }
}
