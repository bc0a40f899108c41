package com.ts.common.internal.core.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.cert.CertificateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XmaFileTest {

    private static ByteArrayInputStream container(int magic, int version, int signatureLength, byte[] rest)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(magic);
        out.writeInt(version);
        out.writeInt(signatureLength);
        out.write(rest);
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    private static String payload(XmaFile xma) throws IOException {
        return new String(xma.dataStream().readAllBytes(), UTF_8);
    }

    @Test
    public void readsThePayloadAfterTheHeaderAndTheShippedScripts() throws Throwable {
        XmaFile xma = new XmaFile("test", container(0x19111980, 1, 2, "SGvar x = 1;".getBytes(UTF_8)));
        assertEquals("var x = 1;", payload(xma));

        XmaFile engine = new XmaFile("tarsus.min",
                RuntimeEnvironment.getApplication().getAssets().open("tarsus.min.js.xma"));
        assertTrue(payload(engine).startsWith("// Stand-in for tarsus.min.js,"));
    }

    @Test
    public void refusesABadHeaderVersionOrSignature() throws Throwable {
        String[][] cases = {
                {"19111981", "1", "0", "Invalid XMA header."},
                {"19111980", "2", "0", "Invalid XMA version: 2."},
                {"19111980", "1", "8", "Can't read XMA signature."},
        };
        for (String[] c : cases) {
            try {
                new XmaFile("bad", container((int) Long.parseLong(c[0], 16), Integer.parseInt(c[1]),
                        Integer.parseInt(c[2]), "sig".getBytes(UTF_8)));
                fail("accepted: " + c[3]);
            } catch (IOException e) {
                assertEquals(c[3], e.getMessage());
            }
        }
    }

    @Test
    public void verifyRefusesWithoutTheValidationCertificate() throws Throwable {
        new XmaFile("polyfill", RuntimeEnvironment.getApplication().getAssets().open("polyfill.js.xma"));
        try {
            XmaFile.verify();
            fail("verified with no validation certificate");
        } catch (CertificateException e) {
            assertEquals("XMA verification certificate missing.", e.getMessage());
        }
    }
}
