// Stands in for a WHIP endpoint (a WebRTC media server, RFC 9725), which can't be had here: it
// answers the POSTed offer, runs ICE checks over STUN, the DTLS-SRTP server side, and keeps the
// payloads of the SRTP packets that arrive.
package whip;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.tls.AlertDescription;
import org.bouncycastle.tls.Certificate;
import org.bouncycastle.tls.CertificateRequest;
import org.bouncycastle.tls.CipherSuite;
import org.bouncycastle.tls.ClientCertificateType;
import org.bouncycastle.tls.DTLSServerProtocol;
import org.bouncycastle.tls.DatagramTransport;
import org.bouncycastle.tls.DefaultTlsServer;
import org.bouncycastle.tls.ExporterLabel;
import org.bouncycastle.tls.HashAlgorithm;
import org.bouncycastle.tls.ProtocolVersion;
import org.bouncycastle.tls.SRTPProtectionProfile;
import org.bouncycastle.tls.SignatureAlgorithm;
import org.bouncycastle.tls.SignatureAndHashAlgorithm;
import org.bouncycastle.tls.TlsCredentialedSigner;
import org.bouncycastle.tls.TlsExtensionsUtils;
import org.bouncycastle.tls.TlsFatalAlert;
import org.bouncycastle.tls.TlsSRTPUtils;
import org.bouncycastle.tls.UseSRTPData;
import org.bouncycastle.tls.crypto.TlsCryptoParameters;
import org.bouncycastle.tls.crypto.impl.bc.BcDefaultTlsCredentialedSigner;
import unnamed.DtlsCertificate;
import unnamed.StunAttribute;
import unnamed.StunAttributeType;
import unnamed.StunCodec;
import unnamed.StunMessage;
import unnamed.StunMessageType;

/**
 * Answers every HTTP request to any path as an offer, whatever its method, and keeps the ICE, DTLS
 * and SRTP state of a single session. A WHIP endpoint instead ends the session when the Location
 * resource gets a DELETE. Here a DELETE is taken as an empty offer and gets a new answer.
 */
public final class WhipServer implements AutoCloseable {
    /** The first `rejections` offers get `rejectStatus`. */
    public volatile int rejections;
    public volatile int rejectStatus = 401;
    /** The address the answer's candidate gives; the sockets listen on the constructor's. */
    public volatile String candidateAddress;
    /** Answer with another certificate's fingerprint, so the client refuses our certificate. */
    public volatile boolean wrongFingerprint;
    public volatile int offers;
    /**
     * Only recorded for the caller to read: no request is refused for its token. A WHIP endpoint
     * checks the bearer token, and here refusals come only from the rejections count.
     */
    public volatile String authorization;
    /** The exported DTLS-SRTP keying material, and the decrypted payloads of the packets that arrived. */
    public volatile byte[] keyMaterial;
    public final List<byte[]> payloads = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final DatagramSocket udp;
    private final DtlsCertificate certificate = DtlsCertificate.generate();
    private final SecureRandom random = new SecureRandom();
    private final String ufrag = Long.toHexString(random.nextLong());
    private final String pwd = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    private final LinkedBlockingQueue<byte[]> dtlsIn = new LinkedBlockingQueue<>();
    // SRTP packets that came before the keys.
    private final List<byte[]> early = new ArrayList<>();
    private volatile String clientUfrag;
    private volatile String clientPwd;
    private volatile String clientFingerprint;
    private volatile SocketAddress peer;
    private boolean checked;
    private boolean nominated;

    public WhipServer(InetAddress host) throws IOException {
        candidateAddress = host.getHostAddress();
        udp = new DatagramSocket(0, host);
        http = HttpServer.create(new InetSocketAddress(host, 0), 0);
        http.createContext("/", this::answer);
        http.start();
        Thread reader = new Thread(this::read, "whip-server");
        reader.setDaemon(true);
        reader.start();
    }

    public String url(String path) {
        return "whip://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + path;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String offer = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (++offers <= rejections) {
            exchange.sendResponseHeaders(rejectStatus, -1);
            exchange.close();
            return;
        }
        StringBuilder media = new StringBuilder();
        for (String line : offer.split("\r\n")) {
            if (line.startsWith("a=ice-ufrag:")) {
                clientUfrag = line.substring(12);
            } else if (line.startsWith("a=ice-pwd:")) {
                clientPwd = line.substring(10);
            } else if (line.startsWith("a=fingerprint:")) {
                clientFingerprint = line.substring(14);
            } else if (line.startsWith("m=")) {
                String[] m = line.split(" ", 4);
                media.append(m[0]).append(' ').append(udp.getLocalPort()).append(' ').append(m[2]).append(' ').append(m[3]).append("\r\n");
            } else if (line.startsWith("a=mid:") || line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:") || line.startsWith("a=group:")) {
                media.append(line).append("\r\n");
            }
        }
        String fingerprint = wrongFingerprint ? DtlsCertificate.generate().fingerprint : certificate.fingerprint;
        String sdp = "v=0\r\no=- 1 1 IN IP4 " + candidateAddress + "\r\ns=-\r\nt=0 0\r\n" + media
                + "a=recvonly\r\na=rtcp-mux\r\na=ice-ufrag:" + ufrag + "\r\na=ice-pwd:" + pwd + "\r\na=fingerprint:" + fingerprint
                + "\r\na=setup:passive\r\na=candidate:1 1 udp 2130706431 " + candidateAddress + " " + udp.getLocalPort() + " typ host\r\n";
        byte[] body = sdp.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/sdp");
        exchange.getResponseHeaders().add("Location", "/resource/" + offers);
        exchange.sendResponseHeaders(201, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void read() {
        while (!udp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            try {
                udp.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                int first = data[0] & 0xFF;
                if (first < 4) {
                    stun(data, packet.getSocketAddress());
                } else if (first >= 20 && first < 64) {
                    dtlsIn.add(data);
                } else if (first >= 128 && first < 192) {
                    srtp(data);
                }
            } catch (IOException | GeneralSecurityException e) {
                // closed, or a datagram we can't use
            }
        }
    }

    private void stun(byte[] data, SocketAddress from) throws IOException, GeneralSecurityException {
        StunMessage message = StunCodec.decode(data);
        // Only requests keyed by our password count; answers to our own check need nothing.
        if (message == null || message.header.type != StunMessageType.REQUEST || !keyedBy(data, pwd)) {
            return;
        }
        peer = from;
        InetSocketAddress address = (InetSocketAddress) from;
        send(StunCodec.encode(StunMessageType.SUCCESS, message.header.transactionId, List.of(new StunAttribute(
                StunAttributeType.XOR_MAPPED_ADDRESS, StunCodec.xorMappedAddress(message.header.transactionId,
                address.getAddress().getHostAddress(), address.getPort()))), pwd.getBytes(StandardCharsets.UTF_8)));
        // Our own check is sent once and never retransmitted, unlike ICE over UDP, which resends
        // unanswered checks. Each request also moves peer to its sender, so only the latest
        // address gets replies.
        if (!checked) {
            checked = true;
            byte[] id = new byte[12];
            random.nextBytes(id);
            send(StunCodec.encode(StunMessageType.REQUEST, id, List.of(new StunAttribute(StunAttributeType.USERNAME,
                    (clientUfrag + ":" + ufrag).getBytes(StandardCharsets.UTF_8))), clientPwd.getBytes(StandardCharsets.UTF_8)));
        }
        boolean useCandidate = message.attributes.stream().anyMatch(a -> a.type == StunAttributeType.USE_CANDIDATE);
        if (useCandidate && !nominated) {
            nominated = true;
            Thread dtls = new Thread(this::dtls, "whip-server-dtls");
            dtls.setDaemon(true);
            dtls.start();
        }
    }

    /** Checks FINGERPRINT, then MESSAGE-INTEGRITY (RFC 5389 15.4): HMAC-SHA1 of what precedes it, with the length ending at it. */
    private static boolean keyedBy(byte[] data, String key) throws GeneralSecurityException {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // FINGERPRINT (15.5) ends the message: CRC-32 of what precedes it, XORed with 0x5354554e.
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length - 8);
        if (buffer.getShort(data.length - 8) != (short) StunAttributeType.FINGERPRINT.code || buffer.getInt(data.length - 4) != ((int) crc.getValue() ^ 0x5354554e)) {
            return false;
        }
        // Only the password is checked. An ICE agent would also compare the USERNAME attribute
        // with its own ufrag.
        for (int at = 20; at + 4 <= data.length; at += 4 + (((buffer.getShort(at + 2) & 0xFFFF) + 3) & ~3)) {
            if (buffer.getShort(at) == StunAttributeType.MESSAGE_INTEGRITY.code) {
                byte[] covered = Arrays.copyOf(data, at);
                ByteBuffer.wrap(covered).putShort(2, (short) (at - 20 + 24));
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                return Arrays.equals(mac.doFinal(covered), Arrays.copyOfRange(data, at + 4, at + 24));
            }
        }
        return false;
    }

    private void send(byte[] data) throws IOException {
        udp.send(new DatagramPacket(data, data.length, peer));
    }

    private void dtls() {
        DatagramTransport transport = new DatagramTransport() {
            public int getReceiveLimit() {
                return 1500;
            }

            public int getSendLimit() {
                return 1200;
            }

            public int receive(byte[] buf, int off, int len, int waitMillis) throws IOException {
                byte[] packet;
                try {
                    packet = dtlsIn.poll(waitMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                if (packet == null) {
                    return -1;
                }
                int n = Math.min(len, packet.length);
                System.arraycopy(packet, 0, buf, off, n);
                return n;
            }

            public void send(byte[] buf, int off, int len) throws IOException {
                udp.send(new DatagramPacket(buf, off, len, peer));
            }

            public void close() {
            }
        };
        try {
            new DTLSServerProtocol().accept(new Server(), transport);
        } catch (IOException e) {
            // the client reports its failed handshake
        }
    }

    private final class Server extends DefaultTlsServer {
        Server() {
            super(certificate.crypto);
        }

        @Override
        protected ProtocolVersion[] getSupportedVersions() {
            return ProtocolVersion.DTLSv12.only();
        }

        @Override
        public int getHandshakeTimeoutMillis() {
            return 5000;
        }

        // Our certificate is ECDSA.
        @Override
        protected int[] getSupportedCipherSuites() {
            return new int[] {CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256};
        }

        @Override
        protected TlsCredentialedSigner getECDSASignerCredentials() {
            return new BcDefaultTlsCredentialedSigner(new TlsCryptoParameters(context), certificate.crypto, certificate.privateKey,
                    certificate.chain, new SignatureAndHashAlgorithm(HashAlgorithm.sha256, SignatureAlgorithm.ecdsa));
        }

        @Override
        public CertificateRequest getCertificateRequest() {
            Vector<SignatureAndHashAlgorithm> algorithms = new Vector<>();
            algorithms.add(new SignatureAndHashAlgorithm(HashAlgorithm.sha256, SignatureAlgorithm.ecdsa));
            return new CertificateRequest(new short[] {ClientCertificateType.ecdsa_sign}, algorithms, null);
        }

        @Override
        public void notifyClientCertificate(Certificate clientCertificate) throws IOException {
            if (clientCertificate.isEmpty() || !DtlsCertificate.fingerprintOf(
                    clientCertificate.getCertificateAt(0).getEncoded()).equalsIgnoreCase(clientFingerprint)) {
                throw new TlsFatalAlert(AlertDescription.bad_certificate);
            }
        }

        @Override
        public Hashtable getServerExtensions() throws IOException {
            Hashtable extensions = TlsExtensionsUtils.ensureExtensionsInitialised(super.getServerExtensions());
            if (TlsSRTPUtils.getUseSRTPExtension(clientExtensions) != null) {
                TlsSRTPUtils.addUseSRTPExtension(extensions,
                        new UseSRTPData(new int[] {SRTPProtectionProfile.SRTP_AES128_CM_HMAC_SHA1_80}, new byte[0]));
            }
            return extensions;
        }

        @Override
        public void notifyHandshakeComplete() throws IOException {
            super.notifyHandshakeComplete();
            byte[] material = context.exportKeyingMaterial(ExporterLabel.dtls_srtp, null, 60);
            // The client may send media as soon as it has our Finished, before this runs: packets
            // held until now are read with the keys.
            synchronized (early) {
                keyMaterial = material;
                try {
                    for (byte[] packet : early) {
                        srtp(packet);
                    }
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
                early.clear();
            }
        }
    }

    /** Checks and decrypts with the client's write key and salt (RFC 5764 4.2); the rollover stays 0. */
    private void srtp(byte[] packet) throws GeneralSecurityException {
        byte[] material;
        synchronized (early) {
            material = keyMaterial;
            if (material == null) {
                early.add(packet);
                return;
            }
        }
        byte[] key = Arrays.copyOfRange(material, 0, 16);
        byte[] salt = Arrays.copyOfRange(material, 32, 46);
        int n = packet.length - 10;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(kdf(key, salt, 1, 20), "HmacSHA1"));
        mac.update(packet, 0, n);
        mac.update(new byte[4]);
        if (!Arrays.equals(Arrays.copyOf(mac.doFinal(), 10), Arrays.copyOfRange(packet, n, packet.length))) {
            return;
        }
        byte[] iv = Arrays.copyOf(kdf(key, salt, 2, 14), 16);
        for (int i = 0; i < 4; i++) {
            iv[4 + i] ^= packet[8 + i];
        }
        iv[12] ^= packet[2];
        iv[13] ^= packet[3];
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(kdf(key, salt, 0, 16), "AES"), new IvParameterSpec(iv));
        payloads.add(cipher.doFinal(packet, 12, n - 12));
    }

    private static byte[] kdf(byte[] key, byte[] salt, int label, int length) throws GeneralSecurityException {
        byte[] iv = Arrays.copyOf(salt, 16);
        iv[7] ^= (byte) label;
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(new byte[length]);
    }

    @Override
    public void close() {
        http.stop(0);
        udp.close();
    }
}
