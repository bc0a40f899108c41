package com.ts.sdkhost.impl;

import static com.ts.sdkhost.impl.TarsusHostImplTest.host;
import static com.ts.sdkhost.impl.TarsusHostImplTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.ErrorCode;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdkhost.Fido2CredentialsOpType;
import com.ts.stubs.keystore.AndroidKeyStoreProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class TarsusHostFidoTest {
    private static final String CREATE_OPTIONS = "{\"publicKey\":{\"challenge\":\"AAEC\",\"timeout\":60000,"
            + "\"rp\":{\"id\":\"example.com\",\"name\":\"Example\"},\"user\":{\"id\":\"dTE\",\"name\":\"u1\",\"displayName\":\"U 1\"},"
            + "\"pubKeyCredParams\":[{\"type\":\"public-key\",\"alg\":-7}],\"excludeCredentials\":[],"
            + "\"authenticatorSelection\":{\"authenticatorAttachment\":\"platform\"},\"attestation\":\"%s\"}}";

    private Application app;
    private TarsusHostImpl host;
    private final List<Intent> started = new ArrayList<>();

    /** the app's UI handler, as far as the host uses it: it starts the activities the host hands it */
    private final UIHandler uiHandler = (UIHandler) Proxy.newProxyInstance(UIHandler.class.getClassLoader(),
            new Class<?>[] {UIHandler.class}, (proxy, method, args) -> {
                if (method.getName().equals("startActivity")) {
                    started.add((Intent) args[0]);
                }
                return null;
            });

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        host = host(app);
    }

    private static AuthenticationError rejection(PromiseFuture<?, AuthenticationError> future) throws InterruptedException {
        try {
            future.get();
        } catch (ExecutionException e) {
            return (AuthenticationError) e.getCause();
        }
        throw new AssertionError("not rejected");
    }

    /** the intent that the host makes for Fido2CommActivity once Play services hand it their pending intent */
    private static Intent fido2Intent(PromiseFuture<JSONObject, AuthenticationError> promise) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Fido2CommActivity.class);
        intent.putExtra(CommActivity.COMPLETION_PROMISE_KEY, CommActivity.registerPromiseForResultCompletion(promise));
        intent.putExtra(Fido2CommActivity.CREDS_OPTIONS_TYPE_EXTRA, Fido2CredentialsOpType.Create);
        intent.putExtra(Fido2CommActivity.CREDS_OPTIONS_INTENT_EXTRA, PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("com.google.android.gms.fido.fido2.REGISTER"), PendingIntent.FLAG_IMMUTABLE));
        return intent;
    }

    /** a response as Play services make it (their constructors are theirs only) */
    private static <T> T playServicesMade(Class<T> type, Object... args) throws Exception {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (constructor.getParameterCount() == args.length) {
                constructor.setAccessible(true);
                return type.cast(constructor.newInstance(args));
            }
        }
        throw new AssertionError("no constructor");
    }

    @Test
    public void aFido2RequestGoesToPlayServicesAndTheirResponseComesBack() throws Exception {
        // the request is parsed into Play services' options first: a bad one stops there
        AuthenticationError badOptions = rejection(host.fido2CredentialsOp(uiHandler, null, null, Fido2CredentialsOpType.Create,
                new JSONObject(String.format(CREATE_OPTIONS, "bogus"))));
        assertTrue(badOptions.getMessage().startsWith("Unsupported FIDO2 attestation pref"));
        // a good one reaches Play services, which are not installed here
        AuthenticationError noPlayServices = rejection(settle(host.fido2CredentialsOp(uiHandler, null, null,
                Fido2CredentialsOpType.Create, new JSONObject(String.format(CREATE_OPTIONS, "none")))));
        // (asked for their API: the app's manifest carries the Play services version they read first)
        assertTrue(noPlayServices.getMessage(), noPlayServices.getMessage().startsWith("Failed to create FIDO2 Intent: 17: API: Fido.FIDO2_API is not available"));
        assertTrue(started.isEmpty());

        PromiseFuture<JSONObject, AuthenticationError> promise = new PromiseFuture<>();
        Fido2CommActivity activity = Robolectric.buildActivity(Fido2CommActivity.class, fido2Intent(promise)).setup().get();
        assertEquals(Fido2CommActivity.FIDO2_CREDS_CREATE_INTENT_CODE, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        Intent result = new Intent().putExtra("FIDO2_RESPONSE_EXTRA",
                playServicesMade(AuthenticatorAttestationResponse.class, new byte[] {1, 2, 3}, "{}".getBytes(), new byte[] {(byte) 0xa0}, new String[0]).serializeToBytes());
        activity.onActivityResult(Fido2CommActivity.FIDO2_CREDS_CREATE_INTENT_CODE, Activity.RESULT_OK, result);

        JSONObject credential = promise.get();
        assertEquals("AQID", credential.getString("id"));
        assertEquals("public-key", credential.getString("type"));
        assertEquals("e30", credential.getJSONObject("response").getString("clientDataJSON"));
        assertEquals("oA", credential.getJSONObject("response").getString("attestationObject"));
        assertTrue(activity.isFinishing());
    }

    // an authenticator error, a cancellation and a failed launch reject the host's promise
    @Test
    public void fido2FailuresRejectThePromise() throws Exception {
        PromiseFuture<JSONObject, AuthenticationError> failed = new PromiseFuture<>();
        Fido2CommActivity activity = Robolectric.buildActivity(Fido2CommActivity.class, fido2Intent(failed)).setup().get();
        activity.onActivityResult(Fido2CommActivity.FIDO2_CREDS_CREATE_INTENT_CODE, Activity.RESULT_OK, new Intent().putExtra("FIDO2_ERROR_EXTRA",
                playServicesMade(AuthenticatorErrorResponse.class, ErrorCode.NOT_ALLOWED_ERR.getCode(), "no user", 0).serializeToBytes()));
        assertTrue(rejection(failed).getMessage().contains("no user"));

        PromiseFuture<JSONObject, AuthenticationError> canceled = new PromiseFuture<>();
        activity = Robolectric.buildActivity(Fido2CommActivity.class, fido2Intent(canceled)).setup().get();
        activity.onActivityResult(Fido2CommActivity.FIDO2_CREDS_CREATE_INTENT_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(AuthenticationErrorCode.UserCanceled, rejection(canceled).getErrorCode());

        PromiseFuture<JSONObject, AuthenticationError> unsent = new PromiseFuture<>();
        ActivityController<Fido2CommActivity> controller = Robolectric.buildActivity(Fido2CommActivity.class, fido2Intent(unsent));
        shadowOf(controller.get()).setThrowIntentSenderException(true);
        controller.create();
        assertEquals("Failed to send", rejection(unsent).getMessage());
    }

    // a UAF request goes to the FIDO client through FidoCommActivity, which needs the FIDO client permission
    @Test
    public void aUafRequestGoesToTheFidoClientAndItsMessageComesBack() throws Exception {
        JSONObject transaction = new JSONObject("{\"header\":{\"upv\":{\"major\":1,\"minor\":1},\"op\":\"Reg\"}}");
        PromiseFuture<JSONObject, AuthenticationError> refused = host.fidoClientXact(uiHandler, null, null, transaction);
        Robolectric.buildActivity(FidoCommActivity.class, started.get(0)).setup();
        assertTrue(rejection(refused).getMessage().contains("FIDO_CLIENT permission"));

        shadowOf(app).grantPermissions("org.fidoalliance.uaf.permissions.FIDO_CLIENT");
        PromiseFuture<JSONObject, AuthenticationError> promise = host.fidoClientXact(uiHandler, null, null, transaction);
        ActivityController<FidoCommActivity> controller = Robolectric.buildActivity(FidoCommActivity.class, started.get(1)).setup();
        Intent toClient = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals("org.fidoalliance.intent.FIDO_OPERATION", toClient.getAction());
        assertEquals("UAF_OPERATION", toClient.getStringExtra("UAFIntentType"));
        JSONObject sent = new JSONObject(new JSONObject(toClient.getStringExtra("message")).getString("uafProtocolMessage").replaceAll("^\\[|\\]$", ""));
        assertEquals(0, sent.getJSONObject("header").getJSONObject("upv").getInt("minor"));

        Bundle fromClient = new Bundle();
        fromClient.putString("UAFIntentType", "UAF_OPERATION_RESULT");
        fromClient.putShort("errorCode", (short) 0);
        fromClient.putString("message", "{\"uafProtocolMessage\":\"[{\\\"assertions\\\":[]}]\"}");
        shadowOf(controller.get()).receiveResult(toClient, Activity.RESULT_OK, new Intent().putExtras(fromClient));
        controller.destroy();
        assertTrue(promise.get().has("assertions"));

        // the user backs out of the FIDO client
        PromiseFuture<JSONObject, AuthenticationError> canceled = host.fidoClientXact(uiHandler, null, null, transaction);
        controller = Robolectric.buildActivity(FidoCommActivity.class, started.get(2)).setup();
        shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(AuthenticationErrorCode.UserCanceled, rejection(canceled).getErrorCode());
    }
}
