/*
 * Reads a signed container from a stream and keeps its payload in memory. The payload's
 * SHA256withRSA signature is checked with a public key loaded from an app asset. readFile
 * validates the header fields, reads the signature and payload, and hands both to one static
 * SignaturesVerifier. Until loadValidationCert finishes in the background, each pair is only
 * queued. Once the key is present, each file is checked as it is read. verify() waits briefly for
 * the key, then checks every queued pair, so it succeeds only after the key has loaded.
 */
package com.ts.common.internal.core.utils;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ts.common.internal.core.logger.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Utility class for reading and verifying XMA files.
 *
 * XMA files are signed containers. The structure of an XMA file is outlined below.
 *
 *         File magic - 4 bytes
 *         ---
 *         Format version - 4 bytes
 *         ---
 *         Signature length - 4 bytes
 *         ---
 *         Signature - signature_length bytes
 *         ---
 *         Payload - remaining bytes
 *
 */
public class XmaFile {

    private static final String TAG = XmaFile.class.getName();

    /**
     * The exact subject name the first asset certificate must carry, compared as a plain string
     * with getName() output.
     */
    private static final String TRANSMIT_CERTIFICATE_NAME = "CN=Example Vendor Ltd,O=Example Vendor Ltd,L=Example City,C=IL";

    /**
     * A single verifier shared by all instances, so its queue of pending signatures is global.
     */
    private static final SignaturesVerifier signaturesVerifier = new SignaturesVerifier();

    // sha256 fingerprint of the xma validation certificate.
    private static final byte[] TRANSMIT_CERT_FP = {
            (byte)0x6c, (byte)0x1b, (byte)0x60, (byte)0x41, (byte)0x66, (byte)0xcd, (byte)0x7f, (byte)0x86,
            (byte)0x78, (byte)0xe0, (byte)0x39, (byte)0xf0, (byte)0x5d, (byte)0x7e, (byte)0x70, (byte)0x88,
            (byte)0x52, (byte)0x7c, (byte)0xee, (byte)0xfb, (byte)0x41, (byte)0x2d, (byte)0x31, (byte)0x1e,
            (byte)0x2e, (byte)0x3c, (byte)0x88, (byte)0xcd, (byte)0x96, (byte)0x33, (byte)0xf1, (byte)0x32
    };

    /**
     * The bytes after the signature; this is what the signature is checked against.
     */
    private byte [] fileData;

    /**
     * Throws if the header is malformed, or, when the key is already loaded, if any queued
     * signature fails.
     */
    public XmaFile(String name, InputStream dataStream) throws Throwable {
        readFile(name, dataStream);
    }

    /**
     * Each call returns a new stream that starts at the first payload byte of the same array.
     */
    public InputStream dataStream() {
        return new ByteArrayInputStream(fileData);
    }

    private void readFile(String fileName, InputStream dataStream) throws Throwable {
        DataInputStream inStream = new DataInputStream(dataStream);

        byte[] magic = new byte[4];
        if (inStream.read(magic) != 4) {
            throw new IOException("Can't read file header.");
        }

        if (magic[0] != 0x19 || magic[1] != 0x11 || magic[2] != 0x19 || magic[3] != (byte)0x80) {
            throw new IOException("Invalid XMA header.");
        }

        // readInt reads four big-endian bytes and throws EOFException if the stream ends first.
        int versionInt = inStream.readInt();
        if (versionInt != 1) {
            throw new IOException("Invalid XMA version: " + versionInt + ".");
        }

        int sigLen = inStream.readInt();

        // The length comes from the file; a negative value makes this allocation throw
        // NegativeArraySizeException.
        byte[] signature = new byte[sigLen];
        if (inStream.read(signature) != sigLen) {
            throw new IOException("Can't read XMA signature.");
        }

        // available() only sizes the buffer; the loop reads to end of stream. Example: a 1300-byte
        // file with sigLen 256 leaves 1300 - 12 - 256 = 1032 payload bytes.
        ByteArrayOutputStream dataStream1 = new ByteArrayOutputStream(inStream.available());

        byte[] buff = new byte[1024];
        for (int bytesRead = inStream.read(buff); bytesRead != -1; bytesRead = inStream.read(buff)) {
            dataStream1.write(buff, 0, bytesRead);
        }

        this.fileData = dataStream1.toByteArray();

        // Non-blocking: the pair is queued, and it is verified only if the key is already loaded.
        signaturesVerifier.verifySignatures(false, fileName, this.fileData, signature);
    }

    public static void loadValidationCert(final Context context) {
        signaturesVerifier.loadValidationCert(context);
    }

    /**
     * Blocks up to 200 ms for the key, then checks all queued files; throws CertificateException
     * if the key is still missing.
     */
    public static void verify() throws Throwable {
        signaturesVerifier.verifySignatures(true, null, null, null);
    }

    private static class SignaturesVerifier {

        /**
         * Set once by the loader thread before the latch opens, so a waiter released by the latch
         * sees the key.
         */
        private static PublicKey validationPublicKey;

        /**
         * The pending payload and signature for each file name; reading the same name twice keeps
         * only the later pair.
         */
        private static final HashMap<String, Pair<byte[], byte[]>> signatures = new HashMap<>(3);

        /**
         * Opened only when a key is accepted; if loading fails, blocking calls wait the full 200
         * ms.
         */
        private static final CountDownLatch certLoadLatch = new CountDownLatch(1);

        /**
         * Synchronized on the shared instance, so queueing and checking never interleave across
         * threads.
         */
        public synchronized void verifySignatures(boolean block,
                                                  @Nullable final String fileName, @Nullable final byte[] fileData,
                                                  @Nullable final byte[] sig) throws Throwable {
            try {
                if (fileName != null) {
                    signatures.put(fileName, new Pair<>(fileData, sig));
                }

                if (validationPublicKey == null) {
                    if (!block) {
                        return;
                    }
                    // blocking temporarily for further verification
                    certLoadLatch.await(200, TimeUnit.MILLISECONDS);

                    if (validationPublicKey == null) {
                        // signatures cannot be validated
                        throw new CertificateException("XMA verification certificate missing.");
                    }
                }

                // verify() resets the Signature to its initVerify state, so one object checks each
                // entry independently.
                Signature verifier = Signature.getInstance("SHA256withRSA");
                verifier.initVerify(validationPublicKey);
                for (Map.Entry<String, Pair<byte[], byte[]>> entry : signatures.entrySet()) {
                    Log.d(TAG, String.format("verifying XMA signature for: %s", entry.getKey()));

                    verifier.update(entry.getValue().first);
                    // The first mismatch throws before clear(), which leaves every entry queued
                    // for the next call.
                    if (!verifier.verify(entry.getValue().second)) {
                        throw new SignatureException("Signature mismatch.");
                    }
                    Log.d(TAG, "Signature verified successfully");
                }

                signatures.clear();

            } catch (Throwable e) {
                Log.e(TAG, "failed to verify files signatures", e);
                throw e;
            }
        }

        public void loadValidationCert(final Context context) {
            // A new executor is made per call and shut down in finally, so its thread can end
            // after the one task.
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.execute(new Runnable() {
                @Override
                public void run() {
                    try (InputStream stream = context.getAssets().open("xmaSignCert.der")) {
                        CertificateFactory cf = CertificateFactory.getInstance("X.509");
                        // Every certificate in the asset is read; the first one is treated as the
                        // signer and checked below.
                        Certificate[] chain = cf.generateCertificates(stream).toArray(new Certificate[0]);
                        CertPath certPath = cf.generateCertPath(Arrays.asList(chain));

                        if (!((X509Certificate)chain[0]).getSubjectX500Principal().getName().equals(TRANSMIT_CERTIFICATE_NAME)) {
                            // warn the user that he use a different certificate
                            Log.e(TAG, "You are using an XMA certificate with invalid distinguished name.");
                            return;
                        }

                        // A null KeyStore selects the platform's default trust store, whose
                        // accepted issuers become the PKIX anchors.
                        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();
                        trustManagerFactory.init((KeyStore)null);
                        for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                            if (tm instanceof X509TrustManager) {
                                X509TrustManager manager = (X509TrustManager) tm;
                                for (X509Certificate cert : manager.getAcceptedIssuers()) {
                                    TrustAnchor anchor = new TrustAnchor(cert, null);
                                    trustAnchors.add(anchor);
                                }
                            }
                        }

                        CertPathValidator cpv = CertPathValidator.getInstance("PKIX");
                        PKIXParameters cpvParams = new PKIXParameters(trustAnchors);
                        cpvParams.setRevocationEnabled(false);

                        try {
                            cpv.validate(certPath, cpvParams);
                        } catch (Exception e) {
                            // Fallback when the path fails PKIX validation: the SHA-256 of the
                            // first certificate's DER encoding must equal TRANSMIT_CERT_FP.
                            byte[] fp = MessageDigest.getInstance("SHA-256").digest(chain[0].getEncoded());
                            if (!Arrays.equals(fp, TRANSMIT_CERT_FP)) {
                                Log.e(TAG, "XMA signature validation certificate is not recognized.", e);
                                return;
                            }

                            Log.d(TAG, "XMA signature validation certificate fingerprint is valid");
                        }

                        // Reached only after the name check passed and either PKIX validation or
                        // the fingerprint match succeeded.
                        validationPublicKey = certPath.getCertificates().get(0).getPublicKey();
                        certLoadLatch.countDown();

                        Log.d(TAG, "XMA verification certificate obtained");

                    } catch (Throwable e) {
                        // Covers a missing asset, parse errors and an empty chain; the key and the
                        // latch both stay unset.
                        Log.e(TAG, "failed to load XMA verification certificate", e);
                        // no report to the user here; a missing certificate surfaces when verifying signatures
                    } finally {
                        service.shutdown();
                    }
                }
            });
        }

    }
}
