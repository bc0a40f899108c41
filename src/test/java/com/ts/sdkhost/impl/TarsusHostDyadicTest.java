package com.ts.sdkhost.impl;

import static com.ts.sdkhost.impl.TarsusHostImplTest.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdkhost.DyadicOperationHandle;
import com.ts.stubs.keystore.AndroidKeyStoreProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class TarsusHostDyadicTest {

    /** the server's answer to a request: it echoes the request id */
    private static JSONObject answer(DyadicOperationHandle handle) throws Exception {
        return new JSONObject().put("requestId", handle.getServerRequest().getString("requestId"));
    }

    private static void assertRejected(PromiseFuture<?, AuthenticationError> future) throws InterruptedException {
        try {
            future.get();
            fail("not rejected");
        } catch (ExecutionException expected) {
            assertTrue(expected.getCause() instanceof AuthenticationError);
        }
    }

    @Test
    public void enrollSignAndDeleteThroughTheHandles() throws Exception {
        AndroidKeyStoreProvider.install();
        TarsusHostImpl host = host(RuntimeEnvironment.getApplication());
        String user = "dyadic-user-1";

        DyadicOperationHandle enroll = host.dyadicEnroll(user, new JSONObject("{\"server\":\"local\"}")).get();
        // signing waits for the enrollment to be finalized; a response to another request is refused
        assertRejected(host.dyadicSign(user, "00ff"));
        assertRejected(enroll.finalize(new JSONObject().put("requestId", "other")));
        assertTrue(enroll.finalize(answer(enroll)).get());

        DyadicOperationHandle sign = host.dyadicSign(user, "00ff").get();
        assertEquals(enroll.getTokenId(), sign.getTokenId());
        JSONObject request = sign.getServerRequest();
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                Base64.getMimeDecoder().decode(request.getJSONObject("proxyPayload").getString("publicKey"))));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey);
        verifier.update(new byte[] {0, (byte) 0xff});
        assertTrue(verifier.verify(Base64.getMimeDecoder().decode(request.getString("signature"))));
        assertTrue(sign.finalize(answer(sign)).get());

        DyadicOperationHandle delete = host.dyadicDelete(user).get();
        assertTrue(delete.finalize(answer(delete)).get());
        assertRejected(host.dyadicSign(user, "00ff"));
        assertRejected(host.dyadicDelete(user));
    }
}
