package unnamed

import java.util.Hashtable
import kotlin.concurrent.thread
import org.bouncycastle.tls.AlertDescription
import org.bouncycastle.tls.CertificateRequest
import org.bouncycastle.tls.DTLSClientProtocol
import org.bouncycastle.tls.DTLSTransport
import org.bouncycastle.tls.DatagramTransport
import org.bouncycastle.tls.DefaultTlsClient
import org.bouncycastle.tls.ExporterLabel
import org.bouncycastle.tls.HashAlgorithm
import org.bouncycastle.tls.ProtocolVersion
import org.bouncycastle.tls.SRTPProtectionProfile
import org.bouncycastle.tls.SignatureAlgorithm
import org.bouncycastle.tls.SignatureAndHashAlgorithm
import org.bouncycastle.tls.TlsAuthentication
import org.bouncycastle.tls.TlsCredentials
import org.bouncycastle.tls.TlsFatalAlert
import org.bouncycastle.tls.TlsSRTPUtils
import org.bouncycastle.tls.TlsServerCertificate
import org.bouncycastle.tls.TlsUtils
import org.bouncycastle.tls.UseSRTPData
import org.bouncycastle.tls.crypto.TlsCryptoParameters
import org.bouncycastle.tls.crypto.impl.bc.BcDefaultTlsCredentialedSigner

/** The DTLS-SRTP client side (RFC 5764): our certificate, and the server's fingerprint from its answer. */
class DtlsClient(private val certificate: DtlsCertificate, private val fingerprint: String) {
    /** The DTLS connection once the handshake completes. */
    @Volatile var connection: DTLSTransport? = null

    /** Runs the handshake on its own thread; the callback gets the connection and our SRTP key, or the failure. */
    fun connect(transport: DatagramTransport, callback: (Result<List<Any?>>) -> Unit) {
        thread(isDaemon = true, name = "dtls") {
            callback(runCatching {
                val client = Client()
                val dtls = DTLSClientProtocol().connect(client, transport)
                connection = dtls
                // RFC 5764 4.2: client key, server key, client salt, server salt; we send with the client's.
                val material = client.material
                listOf(dtls, SrtpKey(material.copyOfRange(0, 16), material.copyOfRange(32, 46)))
            })
        }
    }

    private inner class Client : DefaultTlsClient(certificate.crypto) {
        var material = ByteArray(0)

        // Bouncy Castle exports keys only here.
        override fun notifyHandshakeComplete() {
            super.notifyHandshakeComplete()
            material = context.exportKeyingMaterial(ExporterLabel.dtls_srtp, null, 60)
        }

        override fun getSupportedVersions(): Array<ProtocolVersion> = ProtocolVersion.DTLSv12.only()

        override fun getHandshakeTimeoutMillis() = 5000

        override fun getClientExtensions(): Hashtable<*, *> {
            @Suppress("UNCHECKED_CAST")
            val extensions = super.getClientExtensions() as Hashtable<Any, Any>
            val profiles = intArrayOf(SRTPProtectionProfile.SRTP_AES128_CM_HMAC_SHA1_80)
            TlsSRTPUtils.addUseSRTPExtension(extensions, UseSRTPData(profiles, TlsUtils.EMPTY_BYTES))
            return extensions
        }

        override fun getAuthentication() = object : TlsAuthentication {
            // The server is known only by the fingerprint its answer gave.
            override fun notifyServerCertificate(serverCertificate: TlsServerCertificate) {
                val der = serverCertificate.certificate.getCertificateAt(0).encoded
                if (!DtlsCertificate.fingerprintOf(der).equals(fingerprint, ignoreCase = true)) {
                    throw TlsFatalAlert(AlertDescription.bad_certificate)
                }
            }

            override fun getClientCredentials(request: CertificateRequest): TlsCredentials =
                BcDefaultTlsCredentialedSigner(
                    TlsCryptoParameters(context), certificate.crypto, certificate.privateKey, certificate.chain,
                    SignatureAndHashAlgorithm(HashAlgorithm.sha256, SignatureAlgorithm.ecdsa)
                )
        }
    }
}
