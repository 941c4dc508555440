/*
 * Each generate call builds a fresh self-signed X.509 certificate in four steps: a new P-256 key
 * pair, a to-be-signed body, an ECDSA-SHA256 signature over the body's DER bytes, and the
 * assembled certificate wrapped in a Bouncy Castle TLS chain. The private key and the chain are
 * what a DTLS endpoint presents. fingerprintOf gives the SHA-256 value that a peer compares
 * against the certificate it receives.
 */
package unnamed;

import android.text.format.DateUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.tls.Certificate;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCertificate;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

/** A self-signed ECDSA P-256 certificate for DTLS, with its SDP fingerprint. */
public final class DtlsCertificate {
    /**
     * Built on generate's SecureRandom, so TLS operations draw from the same random source as key
     * generation.
     */
    public final BcTlsCrypto crypto;
    public final AsymmetricKeyParameter privateKey;
    public final Certificate chain;
    /**
     * Computed over the same DER certificate the chain carries, so it matches what a peer hashes
     * on receipt.
     */
    public final String fingerprint;

    private DtlsCertificate(BcTlsCrypto crypto, AsymmetricKeyParameter privateKey, Certificate chain, String fingerprint) {
        this.crypto = crypto;
        this.privateKey = privateKey;
        this.chain = chain;
        this.fingerprint = fingerprint;
    }

    public static DtlsCertificate generate() throws IOException {
        SecureRandom random = new SecureRandom();
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        // secp256r1 is NIST P-256; using named domain parameters lets the public key info identify
        // the curve by its OID.
        generator.init(new ECKeyGenerationParameters(new ECNamedDomainParameters(SECObjectIdentifiers.secp256r1,
                ECNamedCurveTable.getByOID(SECObjectIdentifiers.secp256r1)), random));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
        // Issuer and subject are the same name, which is what makes the certificate self-signed.
        X500Name name = new X500Name("CN=WebRTC");
        long now = System.currentTimeMillis();
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        // Masking the sign bit keeps the random serial non-negative, as X.509 serial numbers
        // require.
        tbs.setSerialNumber(new ASN1Integer(BigInteger.valueOf(random.nextLong() & Long.MAX_VALUE)));
        tbs.setSignature(algorithm);
        tbs.setIssuer(name);
        tbs.setSubject(name);
        // Starting one day before now means a peer whose clock runs up to a day behind still sees
        // the certificate as valid.
        tbs.setStartDate(new Time(new Date(now - DateUtils.DAY_IN_MILLIS)));
        // Validity ends 30 days after creation, giving 31 days in total.
        tbs.setEndDate(new Time(new Date(now + 30 * DateUtils.DAY_IN_MILLIS)));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(pair.getPublic()));
        TBSCertificate body = tbs.generateTBSCertificate();
        // The signature covers exactly these DER bytes, so the body must not change after this
        // point.
        byte[] encoded = body.getEncoded(ASN1Encoding.DER);
        SHA256Digest digest = new SHA256Digest();
        digest.update(encoded, 0, encoded.length);
        // 32 bytes is the SHA-256 output size.
        byte[] hash = new byte[32];
        digest.doFinal(hash, 0);
        ECDSASigner signer = new ECDSASigner();
        signer.init(true, pair.getPrivate());
        // ECDSA yields two integers, r and s, which are DER-encoded as a SEQUENCE of two INTEGERs
        // to form the signature value.
        BigInteger[] rs = signer.generateSignature(hash);
        byte[] signature = new DERSequence(new ASN1Encodable[] {new ASN1Integer(rs[0]), new ASN1Integer(rs[1])})
                .getEncoded(ASN1Encoding.DER);
        // A certificate is the SEQUENCE of body, signature algorithm and signature bits; this
        // algorithm must match the one set in the body.
        org.bouncycastle.asn1.x509.Certificate x509 = org.bouncycastle.asn1.x509.Certificate.getInstance(
                new DERSequence(new ASN1Encodable[] {body, algorithm, new DERBitString(signature)}));
        BcTlsCrypto crypto = new BcTlsCrypto(random);
        Certificate chain = new Certificate(new TlsCertificate[] {new BcTlsCertificate(crypto, x509)});
        // The fingerprint is taken from the whole encoded certificate, not from the body alone.
        return new DtlsCertificate(crypto, pair.getPrivate(), chain, fingerprintOf(x509.getEncoded(ASN1Encoding.DER)));
    }

    /** The SDP form, "sha-256 AB:CD:...", of a DER certificate's SHA-256 digest. */
    public static String fingerprintOf(byte[] der) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(der);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        StringBuilder text = new StringBuilder("sha-256 ");
        for (int i = 0; i < hash.length; i++) {
            // Each byte becomes two uppercase hex digits, with a colon before every byte after the
            // first. For example, bytes 0xAB and 0x0C give AB:0C, and the 32 bytes give 95
            // characters after the prefix.
            text.append(i == 0 ? "" : ":").append(String.format("%02X", hash[i]));
        }
        return text.toString();
    }
}
