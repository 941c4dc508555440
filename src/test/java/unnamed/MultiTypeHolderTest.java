/*
 * Exercises MultiTypeHolder, one class whose constructors and members cover many unrelated jobs:
 * ASN.1 encoding, TLS cipher, digest, HMAC, MAC and secret factories, a pooled random source, a
 * datagram transport with alerts, versioned state, a set-once delegate, work-data maps, emoji
 * editing, activity-result registry lookup, protobuf groups, camera feature checks and audio
 * defaults. The shared CRYPTO instance serves the factory tests; every other test builds its own
 * holder with the constructor and leading int the behaviour needs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.text.Annotation;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.Rational;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeHolderTest {
    /**
     * Shared by the cipher, hash, MAC and secret factory tests.
     */
    private static final MultiTypeHolder CRYPTO = new MultiTypeHolder(0);

    /**
     * Requires an AlertException and returns its description code for comparison.
     */
    private static short alert(ThrowingRunnable action) {
        return assertThrows(AlertException.class, action).description;
    }

    @Test
    public void asn1EncodingAndByteArrayValue() throws Exception {
        // Tag 30 fits one byte; 31 and up need the high-tag form, one extra byte for 31 and two
        // for 200, which needs two base-128 digits. Length 128 exceeds the short form: one count
        // byte plus one length byte. 300 content bytes plus one tag byte and three length bytes
        // give 304.
        assertEquals(Arrays.asList(1, 2, 3, 2, 304), Arrays.asList(MultiTypeHolder.getTagLength(30), MultiTypeHolder.getTagLength(31),
                MultiTypeHolder.getTagLength(200), MultiTypeHolder.getLengthSize(128), MultiTypeHolder.getEncodedLength(300, true)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MultiTypeHolder holder = new MultiTypeHolder(0, out);
        holder.writeLength(127);
        holder.writeLength(300);
        holder.writeIdentifier(0xA0, 200);
        holder.writeEncoded(new byte[] {1, 2}, 4, true);
        ByteArrayValue one = new ByteArrayValue(new byte[] {9});
        holder.writeEncodedIndefinite(true, 0x30, new Encodable[] {one});
        holder.writeObjects(new PrimitiveObject[] {one});
        holder.getDerStream().writeElements(new Encodable[] {one});
        holder.getDlStream().writeObject(one);
        // In write order: 7f for 127, 82 01 2c for 300, bf 81 48 for flags 0xA0 merged with the
        // 0x1f high-tag marker and tag 200, 04 02 01 02 for the two bytes, 30 80 ... 00 00 for the
        // indefinite form around one, then one's own encoding three more times from writeObjects,
        // the DER stream and the DL stream.
        assertEquals("7f82012cbf81480402010230801501090000150109150109150109", Hex.toHexString(out.toByteArray()));
        // ByteArrayValue compares by content.
        assertEquals(one, new ByteArrayValue(new byte[] {9}));
        assertFalse(new ByteArrayValue(new byte[0]).isEmpty());
    }

    @Test
    public void cryptoFactory() throws Exception {
        // Each accepted code gives a cipher whose block size, IV and both chain buffers share one
        // size: 8 bytes for code 7, 16 for the rest.
        for (int code : new int[] {7, 8, 9, 12, 13, 14, 22, 23, 28}) {
            CbcModeCipher cipher = MultiTypeHolder.createCbcCipher(code);
            int size = code == 7 ? 8 : 16;
            assertEquals(Arrays.asList(size, size, size, size), Arrays.asList(cipher.blockSize, cipher.iv.length,
                    cipher.chainBlock.length, cipher.nextChainBlock.length));
        }
        // Code 10 is rejected with alert 80.
        assertEquals(80, alert(() -> MultiTypeHolder.createCbcCipher(10)));
        // Expected digest sizes in bytes for hash codes 1 to 8.
        int[] sizes = {16, 20, 28, 32, 48, 64, 32, 32};
        for (int code = 1; code <= 8; code++) {
            assertEquals(sizes[code - 1], CRYPTO.createHash(code).digest.getDigestSize());
        }
        // createDigest rejects an unknown code with IllegalArgumentException, not an alert.
        assertEquals("invalid CryptoHashAlgorithm: 9",
                assertThrows(IllegalArgumentException.class, () -> MultiTypeHolder.createDigest(9)).getMessage());
        SecurityParams security = new SecurityParams();
        CryptoParams params = new CryptoParams(new TlsContextView(security));
        security.negotiatedVersion = new TlsVersion(3, 0);
        // With negotiated version 3.0 the block cipher's write MAC is a LegacyMac.
        assertTrue(CRYPTO.createBlockCipher(params, 8, 20, 2).writeMac instanceof LegacyMac);
        // An unsupported MAC code comes back as alert 80.
        assertEquals(80, alert(() -> CRYPTO.createMac(params, 6)));
    }

    @Test
    public void hmacGivesPublishedValuesAndResets() throws Exception {
        byte[] data = "what do ya want for nothing?".getBytes();
        // Expected MACs of the message under key "Jefe" for codes 2 and 3, in hex.
        String[] expected = {"effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
            "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843"};
        for (int code = 2; code <= 3; code++) {
            MultiTypeHolder hmac = CRYPTO.createHmac(code);
            hmac.setKey("Jefe".getBytes(), 0, 4);
            // This stray input must be discarded by reset, or the final MAC would differ.
            hmac.update(new byte[] {1, 2, 3}, 0, 3);
            if (code == 3) {
                ((HmacImpl) hmac.value).ipadState = null;
            }
            hmac.reset();
            hmac.update(data, 0, data.length);
            assertEquals(expected[code - 2], Hex.toHexString(hmac.calculateMac()));
        }
    }

    @Test
    public void secrets() throws Exception {
        SecretBytes secret = new SecretBytes(CRYPTO, new byte[] {1, 2});
        // The copy holds equal bytes in a separate array.
        SecretBytes copy = CRYPTO.copySecret(secret);
        assertArrayEquals(secret.data, copy.data);
        assertTrue(copy.data != secret.data);
        assertTrue(CRYPTO.createSecret((short) 0, new byte[] {1}) instanceof RawSecret);
        // The JCA encoding of a public key is a SubjectPublicKeyInfo, which type 2 parses into
        // Ed25519PublicKeyParameters.
        byte[] spki = KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPublic().getEncoded();
        assertTrue(CRYPTO.createSecret((short) 2, spki).value instanceof Ed25519PublicKeyParameters);
        // Type 1 with a one-byte input is rejected with alert 80.
        assertEquals(80, alert(() -> CRYPTO.createSecret((short) 1, new byte[] {1})));
    }

    @Test
    public void randomPoolCrossesRefills() throws Exception {
        SecureRandom counting = new SecureRandom() {
            int fills;

            @Override
            public void nextBytes(byte[] bytes) {
                // Each fill writes its running count into every byte, so a byte's value tells
                // which fill produced it.
                Arrays.fill(bytes, (byte) ++fills);
            }
        };
        MultiTypeHolder holder = new MultiTypeHolder(0, new RandomPool(counting, 16));
        // Forty bytes from a 16-byte pool span three fills: byte 15 comes from fill 1, byte 16
        // from fill 2 and byte 39 from fill 3.
        byte[] bytes = holder.nextBytes(40);
        assertEquals(Arrays.asList(40, 1, 2, 3), Arrays.asList(bytes.length, (int) bytes[15], (int) bytes[16], (int) bytes[39]));
    }

    @Test
    public void datagramTransport() throws Exception {
        DatagramSocket socket = new DatagramSocket();
        // Connected to its own port, the socket receives what it sends.
        socket.connect(InetAddress.getLoopbackAddress(), socket.getLocalPort());
        Exception[] toThrow = new Exception[1];
        // The override throws whatever toThrow holds before the real receive, so each error path
        // can be forced.
        DatagramProtocol protocol = new DatagramProtocol(socket, 1500) {
            @Override
            public int receive(byte[] buffer, int length, int waitMillis) throws IOException {
                if (toThrow[0] instanceof RuntimeException) {
                    throw (RuntimeException) toThrow[0];
                }
                if (toThrow[0] != null) {
                    throw (IOException) toThrow[0];
                }
                return super.receive(buffer, length, waitMillis);
            }
        };
        MultiTypeHolder holder = new MultiTypeHolder(0, protocol);
        holder.send(2, new byte[] {5, 6, 7});
        // The datagram comes back over loopback and receive reports 2.
        assertEquals(2, holder.receive(new byte[8], 8, 5000));
        holder.close();
        ThrowingRunnable receive = () -> holder.receive(new byte[4], 4, 1);
        toThrow[0] = new AlertException((short) 20, null, null);
        // After close, a zero-wait receive returns -1 and failure stays -1 even with an alert
        // queued.
        assertEquals(Arrays.asList(-1, -1), Arrays.asList(holder.receive(new byte[4], 4, 0), (int) protocol.failure));
        toThrow[0] = null;
        // With nothing queued, the next receive throws IOException and failure becomes 80.
        assertThrows(IOException.class, receive);
        assertEquals(80, protocol.failure);
        toThrow[0] = new AlertException((short) 10, null, null);
        // An AlertException passes through with its own description, which also becomes the
        // failure code.
        assertEquals(Arrays.asList(10, 10), Arrays.asList((int) alert(receive), (int) protocol.failure));
        toThrow[0] = new IllegalStateException("bug");
        // A RuntimeException is turned into alert 80.
        assertEquals(Arrays.asList(80, 80), Arrays.asList((int) alert(receive), (int) protocol.failure));
    }

    @Test
    public void versionedState() {
        MultiTypeHolder holder = new MultiTypeHolder(25);
        VersionedState[] states = {new InitialState(1), new ActiveState(5), new ActiveState(5), new ActiveState(6),
            new FinalState(7), new ActiveState(9)};
        // The first ActiveState(5) stays when a second one of the same version arrives; 6 and the
        // final 7 move the state on, and the ActiveState(9) after the final state is ignored.
        VersionedState[] expected = {states[0], states[1], states[1], states[3], states[4], states[4]};
        for (int i = 0; i < states.length; i++) {
            holder.updateState(states[i]);
            assertSame("step " + i, expected[i], holder.getState());
        }
    }

    @Test
    public void delegateSetsOnce() {
        MultiTypeHolder holder = new MultiTypeHolder(0, false);
        // get fails until a delegate is set; setDelegate works once and a second call throws.
        assertThrows(IllegalStateException.class, holder::get);
        MultiTypeHolder.setDelegate(holder, () -> "answer");
        assertEquals("answer", holder.get());
        assertThrows(IllegalStateException.class, () -> MultiTypeHolder.setDelegate(holder, () -> "other"));
    }

    @Test
    public void workDataPutAll() {
        MultiTypeHolder holder = new MultiTypeHolder(24);
        LinkedHashMap map = new LinkedHashMap();
        map.put("i", new int[] {1, 2});
        map.put("n", null);
        map.put("c", new char[] {'c'});
        map.put("after", 1);
        // putAll copies entries in map order until the char[] fails: the int[] is stored boxed as
        // Integer[], the null value is kept, and "after" is not added.
        assertEquals("Key c has invalid type class [C", assertThrows(IllegalArgumentException.class, () -> holder.putAll(map)).getMessage());
        HashMap values = (HashMap) holder.value;
        assertArrayEquals(new Integer[] {1, 2}, (Integer[]) values.get("i"));
        assertTrue(values.containsKey("n") && !values.containsKey("after") && !values.containsKey("c"));
    }

    @Test
    public void emojiEnablingDisableActionAndKeyListeners() {
        EditTextView editText = new EditTextView(RuntimeEnvironment.getApplication());
        MultiTypeHolder holder = new MultiTypeHolder(editText);
        EmojiWatcher watcher = ((EmojiEditHelper) holder.value).impl.textWatcher;
        // The surrogate pair is one emoji, code point 1f600, which later gets an Annotation span.
        editText.setText("a\uD83D\uDE00");
        watcher.initCallback = new InitCallback();
        EmojiRegistry.get().callbacks.add(watcher.initCallback);
        EmojiRegistry.get().loadState = EmojiRegistry.LOADED;
        // DisableAction turns the watcher off and removes its init callback from the registry.
        DisableAction.INSTANCE.invoke(holder);
        assertFalse(watcher.enabled || EmojiRegistry.get().callbacks.contains(watcher.initCallback));
        // Re-enabling while the registry is LOADED processes the existing text, adding the span.
        holder.setEnabled(true);
        assertEquals("1f600", editText.getText().getSpans(0, 3, Annotation.class)[0].getValue());
        EmojiRegistry.get().loadState = EmojiRegistry.LOADING;
        KeyListener plain = TextKeyListener.getInstance();
        // In LOADING state a plain listener gets wrapped, and an already wrapped one is returned
        // as is.
        KeyListener wrapped = holder.wrapKeyListener(plain);
        assertSame(plain, ((EmojiKeyListenerWrapper) wrapped).listener);
        assertSame(wrapped, holder.wrapKeyListener(wrapped));
    }

    @Test
    public void activityResultRegistry() {
        // A host that is itself a RegistryOwner supplies the registry directly.
        class OwnerHost extends FragmentHost implements RegistryOwner {
            @Override
            public Object getActivityResultRegistry() {
                return "host registry";
            }
        }
        HostFragment fragment = new HostFragment();
        fragment.mHost = new OwnerHost();
        assertEquals("host registry", new MultiTypeHolder(0, fragment).apply(null));
        // A host without it falls back to its activity's registry.
        fragment.mHost = new FragmentHost();
        fragment.mHost.activity = () -> "activity registry";
        assertEquals("activity registry", new MultiTypeHolder(0, fragment).apply(null));
    }

    @Test
    public void protobufGroup() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For field 1 the group's start tag is (1 << 3) | 3 = 0x0b and its end tag (1 << 3) | 4 =
        // 0x0c, with the body byte 0x42 between them.
        new MultiTypeHolder(new CodedOutput(out)).writeGroup(1, new ProtoMessage() { }, (message, writer) -> writer.writeByte(0x42));
        assertEquals("0b420c", Hex.toHexString(out.toByteArray()));
    }

    /**
     * Returns the required use-case text that findMissingUseCase reports, or null when nothing is
     * missing.
     */
    private static String missing(GroupFeature feature, UseCaseItem... useCases) {
        MissingUseCase result = MultiTypeHolder.findMissingUseCase(feature, Arrays.asList(useCases));
        return result == null ? null : result.required;
    }

    @Test
    public void findMissingUseCase() {
        // DYNAMIC_RANGE with only image capture still lacks preview or video; a feature checked
        // with no use cases reports all it accepts; a satisfied feature gives null.
        assertEquals("PREVIEW or VIDEO_CAPTURE", missing(new GroupFeature(FeatureType.DYNAMIC_RANGE), new ImageCaptureCase()));
        assertEquals("PREVIEW or VIDEO_CAPTURE or IMAGE_ANALYSIS", missing(new GroupFeature(FeatureType.FPS_RANGE)));
        assertEquals("VIDEO_CAPTURE", missing(new ModeFeature(FeatureMode.VIDEO), new PreviewCase()));
        assertEquals("IMAGE_CAPTURE", missing(new GroupFeature(FeatureType.IMAGE_FORMAT)));
        assertNull(missing(new GroupFeature(FeatureType.VIDEO_QUALITY), new UseCaseItem(UseCaseType.VIDEO_CAPTURE)));
    }

    private static Set resolve(GroupFeature refused, GroupFeature failing, GroupFeature... candidates) {
        // Fake camera: refuses the refused feature on its own, throws for any group holding the
        // failing one, and accepts groups of fewer than 3 features.
        CameraInfoView camera = new CameraInfoView() {
            @Override
            public boolean isFeatureSupported(GroupFeature feature, SessionConfig config) {
                return feature != refused;
            }

            @Override
            public boolean isGroupSupported(SessionConfig config, ItemSet features) throws CameraAccessFailure {
                if (features.contains(failing)) {
                    throw new CameraAccessFailure("closed");
                }
                return features.size() < 3;
            }
        };
        return ((ResolvedFeatures) new MultiTypeHolder(0, camera)
                .resolveByPriority(new SessionConfig(Set.of(), List.of()), new ArrayList(List.of(candidates)), 0, List.of())).features;
    }

    @Test
    public void resolveByPriority() {
        GroupFeature a = new GroupFeature(FeatureType.DYNAMIC_RANGE);
        GroupFeature b = new GroupFeature(FeatureType.FPS_RANGE);
        // Candidates are tried in order: a refused or failing feature is dropped, a second
        // DYNAMIC_RANGE adds nothing, and MODE would make a group of 3, which the fake rejects, so
        // only a and b stay.
        assertEquals(Set.of(a, b), resolve(null, null, a, b));
        assertEquals(Set.of(b), resolve(a, null, a, b));
        assertEquals(Set.of(a), resolve(null, b, a, b));
        assertEquals(Set.of(a), resolve(null, null, a, new GroupFeature(FeatureType.DYNAMIC_RANGE)));
        assertEquals(Set.of(a, b), resolve(null, null, a, b, new GroupFeature(FeatureType.MODE)));
    }

    @Test
    public void audioDefaults() {
        // With a 2/1 ratio the encode rate is 44100 / 2 = 22050.
        AudioSettings settings = (AudioSettings) new MultiTypeHolder(9, new Rational(2, 1)).get();
        assertEquals(Arrays.asList(5, 2, 1, 44100, 22050), Arrays.asList(settings.audioSource, settings.audioFormat,
                settings.channelCount, settings.captureSampleRate, settings.encodeSampleRate));
    }
}
