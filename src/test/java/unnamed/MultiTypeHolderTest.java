package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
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

    private static void expect(Class<? extends Throwable> type, String message, Runnable action) {
        try {
            action.run();
            fail("no " + type.getSimpleName());
        } catch (Throwable e) {
            assertTrue(e.toString(), type.isInstance(e));
            if (message != null) {
                assertEquals(message, e.getMessage());
            }
        }
    }

    private static short alertOf(Runnable action) {
        try {
            action.run();
        } catch (Throwable e) {
            return ((AlertException) e).description;
        }
        throw new AssertionError("no alert");
    }

    private interface IoAction {
        void run() throws Exception;
    }

    private static Runnable io(IoAction action) {
        return () -> {
            try {
                action.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
    }

    private static short alert(IoAction action) {
        try {
            action.run();
        } catch (AlertException e) {
            return e.description;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no alert");
    }

    @Test
    public void asn1Encoding() throws Exception {
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(MultiTypeHolder.getTagLength(30),
                MultiTypeHolder.getTagLength(31), MultiTypeHolder.getTagLength(200)));
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(MultiTypeHolder.getLengthSize(127),
                MultiTypeHolder.getLengthSize(128), MultiTypeHolder.getLengthSize(300)));
        assertEquals(304, MultiTypeHolder.getEncodedLength(300, true));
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
        assertEquals("7f82012cbf81480402010230801501090000" + "150109150109150109", Hex.toHexString(out.toByteArray()));
    }

    @Test
    public void cryptoFactory() throws Exception {
        int[] codes = {7, 8, 9, 12, 13, 14, 22, 23, 28};
        for (int code : codes) {
            CbcModeCipher cipher = MultiTypeHolder.createCbcCipher(code);
            int size = code == 7 ? 8 : 16;
            assertEquals(size, cipher.blockSize);
            assertEquals(size, cipher.iv.length + cipher.chainBlock.length + cipher.nextChainBlock.length - 2 * size);
        }
        assertEquals(80, alert(() -> MultiTypeHolder.createCbcCipher(10)));
        AeadRecordCipher aead = MultiTypeHolder.createAeadCipher(null, 16, 0);
        assertTrue(aead.encryptCipher.forEncryption && !aead.decryptCipher.forEncryption);
        int[] sizes = {16, 20, 28, 32, 48, 64, 32, 32};
        for (int code = 1; code <= 8; code++) {
            assertEquals(sizes[code - 1], MultiTypeHolder.createDigest(code).getDigestSize());
        }
        HashFunction sm3 = MultiTypeHolder.createDigest(7);
        sm3.update("abc".getBytes(), 0, 3);
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", Hex.toHexString(sm3.doFinal()));
        expect(IllegalArgumentException.class, "invalid CryptoHashAlgorithm: 9", () -> MultiTypeHolder.createDigest(9));
        expect(IllegalArgumentException.class, "invalid MACAlgorithm: 6", () -> CRYPTO.createHmac(6));
        assertEquals(32, CRYPTO.createHash(4).digest.getDigestSize());
        assertTrue(CRYPTO.hasMacAlgorithm(5) && !CRYPTO.hasMacAlgorithm(6));
        SecurityParams security = new SecurityParams();
        CryptoParams params = new CryptoParams(new TlsContextView(security));
        security.negotiatedVersion = new TlsVersion(3, 0);
        BlockRecordCipher ssl = CRYPTO.createBlockCipher(params, 8, 20, 2);
        assertTrue(ssl.writeMac instanceof LegacyMac && ssl.readMac != ssl.writeMac);
        assertEquals(80, alert(() -> CRYPTO.createMac(params, 6)));
        security.negotiatedVersion = new TlsVersion(3, 3);
        assertEquals(48, CRYPTO.createMac(params, 4).getMacLength());
        Vector schemes = new Vector(Arrays.asList(new SignatureAlgorithmPair((short) 4, (short) 3)));
        assertFalse(CRYPTO.hasEdwardsScheme(schemes));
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
        assertEquals(32, sha256.getMacLength());
        assertEquals(64, sha256.getInternalBlockSize());
        sha256.setKey("Jefe".getBytes(), 0, 4);
        sha256.update(new byte[] {1, 2, 3}, 0, 3);
        sha256.reset();
        sha256.update(data.getBytes(), 0, data.length());
        byte[] first = sha256.calculateMac();
        ((HmacImpl) sha256.value).ipadState = null;
        sha256.update(new byte[] {1, 2, 3}, 0, 3);
        sha256.reset();
        sha256.update(data.getBytes(), 0, data.length());
        assertArrayEquals(first, sha256.calculateMac());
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
        assertEquals(40, bytes.length);
        assertEquals(Arrays.asList((byte) 1, (byte) 2, (byte) 3), Arrays.asList(bytes[15], bytes[16], bytes[39]));
        assertEquals(0, holder.nextBytes(0).length);
    }

    @Test
    public void datagramTransport() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (DatagramSocket socket = new DatagramSocket(0, loopback); DatagramSocket peer = new DatagramSocket(0, loopback)) {
            socket.connect(loopback, peer.getLocalPort());
            DatagramProtocol protocol = new DatagramProtocol(socket, 1500);
            MultiTypeHolder holder = new MultiTypeHolder(0, protocol);
            holder.send(2, new byte[] {5, 6, 7});
            DatagramPacket packet = new DatagramPacket(new byte[8], 8);
            peer.setSoTimeout(5000);
            peer.receive(packet);
            assertEquals(2, packet.getLength());
            peer.send(new DatagramPacket(new byte[] {1, 2, 3}, 3, loopback, socket.getLocalPort()));
            assertEquals(3, holder.receive(new byte[8], 8, 5000));
            assertEquals(1472, holder.getReceiveLimit() + holder.getSendLimit() - 1472);
            expect(IllegalArgumentException.class, "'off' is an invalid offset: 0", () -> holder.receive(new byte[0], 0, 0));
            expect(IllegalArgumentException.class, "'len' is an invalid length: 9", () -> holder.receive(new byte[8], 9, 0));
            expect(IllegalArgumentException.class, "'waitMillis' cannot be negative", () -> holder.receive(new byte[8], 8, -1));
            expect(IllegalArgumentException.class, "'len' is an invalid length: -1", () -> holder.send(-1, new byte[8]));
            holder.close();
            assertTrue(socket.isClosed());
        }
    }

    @Test
    public void datagramFailures() {
        Throwable[] thrown = new Throwable[1];
        DatagramProtocol protocol = new DatagramProtocol(null, 1500) {
            @Override
            public int receive(byte[] buffer, int length, int waitMillis) throws IOException {
                if (thrown[0] instanceof IOException) {
                    throw (IOException) thrown[0];
                }
                throw (RuntimeException) thrown[0];
            }

            @Override
            public void fail(short description) {
                failure = description;
            }
        };
        MultiTypeHolder holder = new MultiTypeHolder(0, protocol);
        thrown[0] = new AlertException((short) 20, null, null);
        assertEquals(-1, holder.receive(new byte[4], 4, 0));
        assertEquals(-1, protocol.failure);
        thrown[0] = new AlertException((short) 10, null, null);
        assertEquals(10, alertOf(() -> holder.receive(new byte[4], 4, 0)));
        assertEquals(10, protocol.failure);
        thrown[0] = new IOException("down");
        expect(IOException.class, "down", () -> holder.receive(new byte[4], 4, 0));
        assertEquals(80, protocol.failure);
        protocol.failure = -1;
        thrown[0] = new IllegalStateException("bug");
        assertEquals(80, alertOf(() -> holder.receive(new byte[4], 4, 0)));
        assertEquals(80, protocol.failure);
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
    public void delegateSetsOnce() {
        MultiTypeHolder holder = new MultiTypeHolder(0, false);
        expect(IllegalStateException.class, null, holder::get);
        MultiTypeHolder.setDelegate(holder, () -> "answer");
        assertEquals("answer", holder.get());
        expect(IllegalStateException.class, null, () -> MultiTypeHolder.setDelegate(holder, () -> "other"));
    }

    @Test
    public void workDataPutAll() {
        MultiTypeHolder holder = new MultiTypeHolder(24);
        LinkedHashMap map = new LinkedHashMap();
        map.put("s", new String[] {"x"});
        map.put("i", new int[] {1, 2});
        map.put("n", null);
        map.put("c", new char[] {'c'});
        map.put("after", 1);
        expect(IllegalArgumentException.class, "Key c has invalid type class [C", () -> holder.putAll(map));
        java.util.HashMap values = (java.util.HashMap) holder.value;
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
            holder.setEnabled(false);
            holder.setEnabled(true);
            assertEquals("1f600", editText.getText().getSpans(0, 3, Annotation.class)[0].getValue());
        } finally {
            EmojiRegistry.get().loadState = EmojiRegistry.LOADING;
        }
        KeyListener plain = TextKeyListener.getInstance();
        KeyListener wrapped = holder.wrapKeyListener(plain);
        assertSame(plain, ((EmojiKeyListenerWrapper) wrapped).listener);
        assertSame(wrapped, holder.wrapKeyListener(wrapped));
        KeyListener digits = DigitsKeyListener.getInstance("12");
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
        MultiTypeHolder holder = new MultiTypeHolder(0, fragment);
        fragment.mHost = new OwnerHost();
        assertEquals("host registry", holder.apply(null));
        fragment.mHost = new FragmentHost();
        fragment.mHost.activity = () -> "activity registry";
        assertEquals("activity registry", holder.apply(null));
    }

    @Test
    public void protobufGroup() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MultiTypeHolder holder = new MultiTypeHolder(new CodedOutput(out));
        holder.writeGroup(1, new ProtoMessage() { }, (message, writer) -> writer.writeByte(0x42));
        assertEquals("0b420c", Hex.toHexString(out.toByteArray()));
    }

    private static String missing(GroupFeature feature, UseCaseItem... useCases) {
        MissingUseCase result = MultiTypeHolder.findMissingUseCase(feature, Arrays.asList(useCases));
        return result == null ? null : result.required;
    }

    @Test
    public void findMissingUseCase() {
        assertEquals("PREVIEW or VIDEO_CAPTURE", missing(new GroupFeature(FeatureType.DYNAMIC_RANGE), new ImageCaptureCase()));
        assertNull(missing(new GroupFeature(FeatureType.DYNAMIC_RANGE), new PreviewCase()));
        assertEquals("PREVIEW or VIDEO_CAPTURE or IMAGE_ANALYSIS", missing(new GroupFeature(FeatureType.FPS_RANGE)));
        assertNull(missing(new GroupFeature(FeatureType.FPS_RANGE), new AnalysisCase()));
        assertEquals("VIDEO_CAPTURE", missing(new ModeFeature(FeatureMode.VIDEO), new PreviewCase()));
        assertEquals("PREVIEW or VIDEO_CAPTURE or IMAGE_ANALYSIS", missing(new ModeFeature(FeatureMode.STREAMING)));
        assertNull(missing(new ModeFeature(FeatureMode.ON)));
        assertEquals("IMAGE_CAPTURE", missing(new GroupFeature(FeatureType.IMAGE_FORMAT)));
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
                .resolveByPriority(config, new java.util.ArrayList(Arrays.asList(candidates)), 0, Collections.emptyList());
        return result instanceof ResolvedFeatures ? new java.util.ArrayList(((ResolvedFeatures) result).features) : result;
    }

    @Test
    public void resolveByPriority() {
        GroupFeature a = new GroupFeature(FeatureType.DYNAMIC_RANGE);
        GroupFeature b = new GroupFeature(FeatureType.FPS_RANGE);
        GroupFeature sameTypeAsA = new GroupFeature(FeatureType.DYNAMIC_RANGE);
        assertEquals(Arrays.asList(a, b), resolve(null, false, a, b));
        assertEquals(Arrays.asList(b), resolve(a, false, a, b));
        assertEquals(Arrays.asList(a), resolve(null, false, a, sameTypeAsA));
        assertEquals(Collections.emptyList(), resolve(null, true, a, b));
    }

    @Test
    public void audioDefaultsAndContextComponent() {
        AudioSettings settings = (AudioSettings) new MultiTypeHolder(9, new Rational(2, 1)).get();
        List<Integer> values = Arrays.asList(settings.audioSource, settings.audioFormat, settings.channelCount,
                settings.captureSampleRate, settings.encodeSampleRate);
        assertEquals(Arrays.asList(5, 2, 1, 44100, 22050), values);
        ContextHolder context = new ContextHolder(RuntimeEnvironment.getApplication());
        assertSame(context.context, ((ContextComponent) new MultiTypeHolder(20, context).get()).context);
    }
}
