package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Annotation;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.Rational;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeHolderTest {
    private static final MultiTypeHolder CRYPTO = new MultiTypeHolder(0);

    private interface IoAction {
        void run() throws Exception;
    }

    private static Throwable thrown(IoAction action) {
        try {
            action.run();
        } catch (Throwable e) {
            return e;
        }
        throw new AssertionError("nothing thrown");
    }

    private static void expect(Class<? extends Throwable> type, String message, IoAction action) {
        Throwable e = thrown(action);
        assertTrue(e.toString(), type.isInstance(e) && (message == null || message.equals(e.getMessage())));
    }

    private static short alert(IoAction action) {
        return ((AlertException) thrown(action)).description;
    }

    @Test
    public void asn1Encoding() throws Exception {
        assertEquals(Arrays.asList(1, 2, 3, 1, 2, 3, 304), Arrays.asList(MultiTypeHolder.getTagLength(30),
                MultiTypeHolder.getTagLength(31), MultiTypeHolder.getTagLength(200), MultiTypeHolder.getLengthSize(127),
                MultiTypeHolder.getLengthSize(128), MultiTypeHolder.getLengthSize(300), MultiTypeHolder.getEncodedLength(300, true)));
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
        assertEquals("7f82012cbf81480402010230801501090000150109150109150109", Hex.toHexString(out.toByteArray()));
    }

    @Test
    public void cryptoFactory() throws Exception {
        for (int code : new int[] {7, 8, 9, 12, 13, 14, 22, 23, 28}) {
            CbcModeCipher cipher = MultiTypeHolder.createCbcCipher(code);
            int size = code == 7 ? 8 : 16;
            assertEquals(Arrays.asList(size, size, size, size), Arrays.asList(cipher.blockSize, cipher.iv.length,
                    cipher.chainBlock.length, cipher.nextChainBlock.length));
        }
        assertEquals(80, alert(() -> MultiTypeHolder.createCbcCipher(10)));
        AeadRecordCipher aead = MultiTypeHolder.createAeadCipher(null, 16, 0);
        assertTrue(aead.encryptCipher.forEncryption && !aead.decryptCipher.forEncryption);
        int[] sizes = {16, 20, 28, 32, 48, 64, 32, 32};
        for (int code = 1; code <= 8; code++) {
            assertEquals(sizes[code - 1], CRYPTO.createHash(code).digest.getDigestSize());
        }
        HashFunction sm3 = MultiTypeHolder.createDigest(7);
        sm3.update("abc".getBytes(), 0, 3);
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", Hex.toHexString(sm3.doFinal()));
        expect(IllegalArgumentException.class, "invalid CryptoHashAlgorithm: 9", () -> MultiTypeHolder.createDigest(9));
        expect(IllegalArgumentException.class, "invalid MACAlgorithm: 6", () -> CRYPTO.createHmac(6));
        assertTrue(CRYPTO.hasMacAlgorithm(5) && !CRYPTO.hasMacAlgorithm(6));
        SecurityParams security = new SecurityParams();
        CryptoParams params = new CryptoParams(new TlsContextView(security));
        security.negotiatedVersion = new TlsVersion(3, 0);
        assertTrue(CRYPTO.createBlockCipher(params, 8, 20, 2).writeMac instanceof LegacyMac);
        assertEquals(80, alert(() -> CRYPTO.createMac(params, 6)));
        security.negotiatedVersion = new TlsVersion(3, 3);
        assertEquals(48, CRYPTO.createMac(params, 4).getMacLength());
        Vector schemes = new Vector(Arrays.asList(new SignatureAlgorithmPair((short) 4, (short) 3)));
        assertTrue(!CRYPTO.hasEdwardsScheme(schemes));
        schemes.add(new SignatureAlgorithmPair((short) 8, (short) 8));
        assertTrue(CRYPTO.hasEdwardsScheme(schemes));
    }

    private static String mac(MultiTypeHolder hmac, byte[] key, String message) throws IOException {
        hmac.setKey(key, 0, key.length);
        hmac.update(message.getBytes(), 0, message.length());
        return Hex.toHexString(hmac.calculateMac());
    }

    @Test
    public void hmacGivesPublishedValuesAndResets() throws Exception {
        String data = "what do ya want for nothing?";
        MultiTypeHolder sha256 = CRYPTO.createHmac(3);
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", mac(sha256, "Jefe".getBytes(), data));
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", mac(CRYPTO.createHmac(2), "Jefe".getBytes(), data));
        byte[] longKey = new byte[131];
        Arrays.fill(longKey, (byte) 0xaa);
        assertEquals("60e431591ee0b67f0d8a26aacbf5b77f8e0bc6213728c5140546040f0ee37f54",
                mac(sha256, longKey, "Test Using Larger Than Block-Size Key - Hash Key First"));
        assertEquals(Arrays.asList(32, 64), Arrays.asList(sha256.getMacLength(), sha256.getInternalBlockSize()));
        for (int pass = 0; pass < 2; pass++) {
            // the second pass has no saved inner-pad state, so reset hashes the pad again
            sha256.setKey("Jefe".getBytes(), 0, 4);
            ((HmacImpl) sha256.value).ipadState = pass == 0 ? ((HmacImpl) sha256.value).ipadState : null;
            sha256.update(new byte[] {1, 2, 3}, 0, 3);
            sha256.reset();
            sha256.update(data.getBytes(), 0, data.length());
            assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", Hex.toHexString(sha256.calculateMac()));
        }
    }

    @Test
    public void secrets() throws Exception {
        SecretBytes secret = new SecretBytes(CRYPTO, new byte[] {1, 2});
        SecretBytes copy = CRYPTO.copySecret(secret);
        assertArrayEquals(secret.data, copy.data);
        assertTrue(copy.data != secret.data && copy.crypto == CRYPTO);
        assertTrue(CRYPTO.createSecret((short) 0, new byte[] {1}) instanceof RawSecret);
        byte[] spki = KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPublic().getEncoded();
        assertTrue(CRYPTO.createSecret((short) 2, spki).value instanceof Ed25519PublicKeyParameters);
        assertEquals(80, alert(() -> CRYPTO.createSecret((short) 1, new byte[] {1})));
    }

    @Test
    public void randomPoolCrossesRefills() throws Exception {
        SecureRandom counting = new SecureRandom() {
            int fills;

            @Override
            public void nextBytes(byte[] bytes) {
                Arrays.fill(bytes, (byte) ++fills);
            }
        };
        MultiTypeHolder holder = new MultiTypeHolder(0, new RandomPool(counting, 16));
        byte[] bytes = holder.nextBytes(40);
        assertEquals(Arrays.asList(40, 1, 2, 3), Arrays.asList(bytes.length, (int) bytes[15], (int) bytes[16], (int) bytes[39]));
        assertEquals(0, holder.nextBytes(0).length);
    }

    @Test
    public void datagramTransport() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (DatagramSocket socket = new DatagramSocket(0, loopback); DatagramSocket peer = new DatagramSocket(0, loopback)) {
            socket.connect(loopback, peer.getLocalPort());
            MultiTypeHolder holder = new MultiTypeHolder(0, new DatagramProtocol(socket, 1500));
            holder.send(2, new byte[] {5, 6, 7});
            DatagramPacket packet = new DatagramPacket(new byte[8], 8);
            peer.setSoTimeout(5000);
            peer.receive(packet);
            peer.send(new DatagramPacket(new byte[] {1, 2, 3}, 3, loopback, socket.getLocalPort()));
            assertEquals(Arrays.asList(2, 3, 1472, 1472), Arrays.asList(packet.getLength(), holder.receive(new byte[8], 8, 5000),
                    holder.getReceiveLimit(), holder.getSendLimit()));
            expect(IllegalArgumentException.class, "'off' is an invalid offset: 0", () -> holder.receive(new byte[0], 0, 0));
            expect(IllegalArgumentException.class, "'len' is an invalid length: 9", () -> holder.receive(new byte[8], 9, 0));
            expect(IllegalArgumentException.class, "'waitMillis' cannot be negative", () -> holder.receive(new byte[8], 8, -1));
            holder.close();
            assertTrue(socket.isClosed());
        }
        Throwable[] toThrow = new Throwable[1];
        DatagramProtocol protocol = new DatagramProtocol(new DatagramSocket(0, loopback), 1500) {
            @Override
            public int receive(byte[] buffer, int length, int waitMillis) throws IOException {
                if (toThrow[0] instanceof IOException) {
                    throw (IOException) toThrow[0];
                }
                throw (RuntimeException) toThrow[0];
            }
        };
        MultiTypeHolder holder = new MultiTypeHolder(0, protocol);
        toThrow[0] = new AlertException((short) 20, null, null);
        assertEquals(Arrays.asList(-1, -1), Arrays.asList(holder.receive(new byte[4], 4, 0), (int) protocol.failure));
        toThrow[0] = new AlertException((short) 10, null, null);
        assertEquals(Arrays.asList(10, 10), Arrays.asList((int) alert(() -> holder.receive(new byte[4], 4, 0)), (int) protocol.failure));
        toThrow[0] = new IOException("down");
        expect(IOException.class, "down", () -> holder.receive(new byte[4], 4, 0));
        assertEquals(80, protocol.failure);
        protocol.failure = -1;
        toThrow[0] = new IllegalStateException("bug");
        assertEquals(Arrays.asList(80, 80), Arrays.asList((int) alert(() -> holder.receive(new byte[4], 4, 0)), (int) protocol.failure));
        assertTrue(protocol.socket.isClosed());
    }

    @Test
    public void versionedState() {
        MultiTypeHolder holder = new MultiTypeHolder(25);
        assertSame(States.EMPTY, holder.getState());
        VersionedState[] states = {new InitialState(1), new ActiveState(5), new ActiveState(5), new ActiveState(6),
            new FinalState(7), new ActiveState(9)};
        VersionedState[] expected = {states[0], states[1], states[1], states[3], states[4], states[4]};
        for (int i = 0; i < states.length; i++) {
            holder.updateState(states[i]);
            assertSame("step " + i, expected[i], holder.getState());
        }
    }

    @Test
    public void delegateSetsOnce() throws Exception {
        MultiTypeHolder holder = new MultiTypeHolder(0, false);
        expect(IllegalStateException.class, null, holder::get);
        MultiTypeHolder.setDelegate(holder, () -> "answer");
        assertEquals("answer", holder.get());
        expect(IllegalStateException.class, null, () -> MultiTypeHolder.setDelegate(holder, () -> "other"));
    }

    @Test
    public void workDataPutAll() throws Exception {
        MultiTypeHolder holder = new MultiTypeHolder(24);
        LinkedHashMap map = new LinkedHashMap();
        map.put("s", new String[] {"x"});
        map.put("i", new int[] {1, 2});
        map.put("n", null);
        map.put("c", new char[] {'c'});
        map.put("after", 1);
        expect(IllegalArgumentException.class, "Key c has invalid type class [C", () -> holder.putAll(map));
        HashMap values = (HashMap) holder.value;
        assertSame(map.get("s"), values.get("s"));
        assertArrayEquals(new Integer[] {1, 2}, (Integer[]) values.get("i"));
        assertTrue(values.containsKey("n") && !values.containsKey("after") && !values.containsKey("c"));
    }

    @Test
    public void emojiEnablingAndKeyListeners() {
        EditTextView editText = new EditTextView(RuntimeEnvironment.getApplication());
        MultiTypeHolder holder = new MultiTypeHolder(editText);
        editText.setText("a\uD83D\uDE00");
        EmojiRegistry.get().loadState = EmojiRegistry.LOADED;
        try {
            holder.setEnabled(true);
            assertEquals(0, editText.getText().getSpans(0, 3, Annotation.class).length);
            ((EmojiEditHelper) holder.value).impl.textWatcher.enabled = false;
            holder.setEnabled(true);
            assertEquals("1f600", editText.getText().getSpans(0, 3, Annotation.class)[0].getValue());
        } finally {
            EmojiRegistry.get().loadState = EmojiRegistry.LOADING;
        }
        KeyListener plain = TextKeyListener.getInstance();
        KeyListener wrapped = holder.wrapKeyListener(plain);
        assertSame(plain, ((EmojiKeyListenerWrapper) wrapped).listener);
        assertSame(wrapped, holder.wrapKeyListener(wrapped));
        KeyListener digits = DigitsKeyListener.getInstance();
        assertSame(digits, holder.wrapKeyListener(digits));
        assertNull(holder.wrapKeyListener(null));
    }

    @Test
    public void activityResultRegistry() {
        class OwnerHost extends FragmentHost implements RegistryOwner {
            @Override
            public Object getActivityResultRegistry() {
                return "host registry";
            }
        }
        HostFragment fragment = new HostFragment();
        fragment.mHost = new OwnerHost();
        assertEquals("host registry", new MultiTypeHolder(0, fragment).apply(null));
        fragment.mHost = new FragmentHost();
        fragment.mHost.activity = () -> "activity registry";
        assertEquals("activity registry", new MultiTypeHolder(0, fragment).apply(null));
    }

    @Test
    public void protobufGroup() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new MultiTypeHolder(new CodedOutput(out)).writeGroup(1, new ProtoMessage() { }, (message, writer) -> writer.writeByte(0x42));
        assertEquals("0b420c", Hex.toHexString(out.toByteArray()));
    }

    private static String missing(GroupFeature feature, UseCaseItem... useCases) {
        MissingUseCase result = MultiTypeHolder.findMissingUseCase(feature, Arrays.asList(useCases));
        return result == null ? null : result.required;
    }

    @Test
    public void findMissingUseCase() {
        String streaming = "PREVIEW or VIDEO_CAPTURE or IMAGE_ANALYSIS";
        assertEquals("PREVIEW or VIDEO_CAPTURE", missing(new GroupFeature(FeatureType.DYNAMIC_RANGE), new ImageCaptureCase()));
        assertEquals(streaming, missing(new GroupFeature(FeatureType.FPS_RANGE)));
        assertEquals("VIDEO_CAPTURE", missing(new ModeFeature(FeatureMode.VIDEO), new PreviewCase()));
        assertEquals(streaming, missing(new ModeFeature(FeatureMode.STREAMING)));
        assertEquals("IMAGE_CAPTURE", missing(new GroupFeature(FeatureType.IMAGE_FORMAT)));
        assertEquals("VIDEO_CAPTURE", missing(new GroupFeature(FeatureType.VIDEO_QUALITY), new AnalysisCase()));
        assertNull(missing(new GroupFeature(FeatureType.DYNAMIC_RANGE), new PreviewCase()));
        assertNull(missing(new ModeFeature(FeatureMode.ON)));
        assertNull(missing(new GroupFeature(FeatureType.VIDEO_QUALITY), new UseCaseItem(UseCaseType.VIDEO_CAPTURE)));
    }

    private static Object resolve(GroupFeature refused, boolean groupFails, GroupFeature... candidates) {
        CameraInfoView camera = new CameraInfoView() {
            @Override
            public boolean isFeatureSupported(GroupFeature feature, SessionConfig config) {
                return feature != refused;
            }

            @Override
            public boolean isGroupSupported(SessionConfig config, ItemSet features) throws CameraAccessFailure {
                if (groupFails && !features.isEmpty()) {
                    throw new CameraAccessFailure("closed");
                }
                return true;
            }
        };
        SessionConfig config = new SessionConfig(new HashSet(), Collections.singletonList(new PreviewCase()));
        FeatureResolution result = new MultiTypeHolder(0, camera)
                .resolveByPriority(config, new ArrayList(Arrays.asList(candidates)), 0, Collections.emptyList());
        return result instanceof ResolvedFeatures ? new ArrayList(((ResolvedFeatures) result).features) : result;
    }

    @Test
    public void resolveByPriority() {
        GroupFeature a = new GroupFeature(FeatureType.DYNAMIC_RANGE);
        GroupFeature b = new GroupFeature(FeatureType.FPS_RANGE);
        assertEquals(Arrays.asList(a, b), resolve(null, false, a, b));
        assertEquals(Arrays.asList(b), resolve(a, false, a, b));
        assertEquals(Arrays.asList(a), resolve(null, false, a, new GroupFeature(FeatureType.DYNAMIC_RANGE)));
        assertEquals(Collections.emptyList(), resolve(null, true, a, b));
    }

    @Test
    public void audioDefaultsAndContextComponent() {
        AudioSettings settings = (AudioSettings) new MultiTypeHolder(9, new Rational(2, 1)).get();
        assertEquals(Arrays.asList(5, 2, 1, 44100, 22050), Arrays.asList(settings.audioSource, settings.audioFormat,
                settings.channelCount, settings.captureSampleRate, settings.encodeSampleRate));
        ContextHolder context = new ContextHolder(RuntimeEnvironment.getApplication());
        assertSame(context.context, ((ContextComponent) new MultiTypeHolder(20, context).get()).context);
    }
}
