package com.ts.mobile.tarsusmarshal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import android.content.Intent;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.SDKConnectionSettings;
import com.ts.mobile.sdk.StartActivityReason;
import com.ts.mobile.sdk.TransmitSDKXm;
import com.ts.mobile.sdk.TransportHeader;
import com.ts.mobile.sdk.TransportRequest;
import com.ts.mobile.sdk.TransportResponse;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsus.TarsusEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarshallingTest {

    private V8 runtime;
    private V8Object sdkJs;

    @Before
    public void setUp() {
        TarsusEngine engine = new TarsusEngine(RuntimeEnvironment.getApplication());
        engine.init();
        runtime = engine.getRuntime();
        sdkJs = (V8Object) runtime.executeObjectScript("com.ts.mobile.sdk.createSdk()");
    }

    @After
    public void tearDown() {
        runtime.release();
    }

    private Object callJs(String function, Object... args) {
        V8Array params = new V8Array(runtime);
        for (Object arg : args) {
            params.push(arg);
        }
        return runtime.executeFunction(function, params);
    }

    @Test
    public void jsCallsAJavaObjectThroughItsProxyFactory() {
        TransportHeader header = new TransportHeader() {};
        header.setName("Content-Type");
        TransportResponse response = new TransportResponse() {};
        response.setStatus(200);
        response.setHeaders(List.of(header));
        response.setBodyJson("{\"ok\":true}");

        V8Object responseJs = MarshallingUtils.marshalInterfaceToJsValue(response, runtime);
        runtime.executeVoidScript("function read(r) { r.setMethod('POST'); return [r instanceof com.ts.mobile.sdk"
                + ".TransportResponse, r.getStatus(), r.getHeaders()[0].getName(), JSON.parse(r.getBodyJson()).ok]"
                + ".join(' '); }", "test", 0);
        assertEquals("true 200 Content-Type true", callJs("read", responseJs));
        assertEquals("POST", response.getMethod());

        assertSame(response, MarshallingUtils.marshalJsValueToInterface(responseJs, TransportResponse.class));
        try {
            MarshallingUtils.marshalJsValueToInterface(responseJs, TransportRequest.class);
            fail("a response unwrapped as a request");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("does not match expected class '"
                    + TransportRequest.class.getCanonicalName() + "'."));
        }
    }

    @Test
    public void javaCallsAJsObjectThroughItsProxy() {
        TransmitSDKXm sdk = MarshallingUtils.marshalJsValueToInterface(sdkJs, TransmitSDKXm.class);
        SDKConnectionSettings settings = SDKConnectionSettings.create("http://127.0.0.1:8080", "realm", "app", "token");
        sdk.setConnectionSettings(settings);

        assertSame(sdk, MarshallingUtils.marshalJsValueToInterface(sdkJs, TransmitSDKXm.class));
        assertSame(settings, MarshallingUtils.marshalJsValueToInterface(sdkJs.getObject("connectionSettings"),
                SDKConnectionSettings.class));
        try {
            MarshallingUtils.marshalJsValueToInterface(sdkJs, SDKConnectionSettings.class);
            fail("the SDK object taken as connection settings");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Cached proxy class"));
        }

        // an Intent handed to a script's UI handler comes back to Java as the same Intent
        runtime.executeVoidScript("var started = {}; var uiHandler = { startActivity: function (intent) {"
                + " started.intent = intent; } };", "test", 0);
        UIHandler uiHandler = MarshallingUtils.marshalJsValueToInterface(runtime.getObject("uiHandler"), UIHandler.class);
        Intent intent = new Intent("com.ts.test.START");
        uiHandler.startActivity(intent, StartActivityReason.FidoAuthentication, null, null);
        V8Object started = runtime.getObject("started");
        assertSame(intent, MarshallingUtils.marshalJsValueToInterface(started.getObject("intent"), Intent.class));
    }

    @Test
    public void jsonCrossesBothWays() throws Exception {
        JSONObject json = new JSONObject("{\"user\":\"alice\",\"tries\":3,\"ratio\":0.5,\"bound\":true,"
                + "\"none\":null,\"keys\":[1,{\"k\":\"v\"}]}");
        runtime.executeVoidScript("function describe(o) { return JSON.stringify(o); }"
                + "function make() { return {list: [1.5, 'x', null], nested: {flag: false}, gone: undefined}; }", "test", 0);
        assertEquals("{\"user\":\"alice\",\"tries\":3,\"ratio\":0.5,\"bound\":true,\"none\":null,"
                + "\"keys\":[1,{\"k\":\"v\"}]}", callJs("describe", MarshallingUtils.jsonToDictionary(json, runtime)));
        assertEquals("{\"list\":[1.5,\"x\",null],\"nested\":{\"flag\":false}}",
                MarshallingUtils.dictionaryToJson((V8Object) callJs("make")).toString());

        try {
            MarshallingUtils.jsonToDictionary(new JSONObject().put("when", new Date()), runtime);
            fail("a Date marshalled as JSON");
        } catch (RuntimeException e) {
            assertEquals("Unexpected object type in JSON structure: java.util.Date", e.getCause().getMessage());
        }
    }

    @Test
    public void jsPromisesSettlePromiseFutures() throws Exception {
        TransmitSDKXm sdk = MarshallingUtils.marshalJsValueToInterface(sdkJs, TransmitSDKXm.class);
        assertEquals(Boolean.TRUE, sdk.setLocale("fr").get());
        PromiseFuture<?, AuthenticationError> refused = sdk.authenticate("alice", null, null, null);
        try {
            refused.get();
            fail("authenticated with no initialized SDK");
        } catch (ExecutionException e) {
            AuthenticationError error = (AuthenticationError) e.getCause();
            assertEquals(AuthenticationErrorCode.AppImplementation, error.getErrorCode());
            assertEquals("authenticate: the SDK is not initialized.", error.getMessage());
        }

        // a promise made for Java, settled by Java, seen through JS
        JsPromise promise = new JsPromise(runtime);
        List<Object> settled = new ArrayList<>();
        MarshallingUtils.hookPromiseListener(promise.getV8Object(), new JsPromiseListener() {
            @Override
            public void accept(Object result) { settled.add(result); }

            @Override
            public void reject(Object result) { settled.add("rejected " + result); }
        });
        promise.accept(42);
        assertEquals(List.of(42), settled);
        try {
            promise.reject("late");
            fail("a settled promise settled again");
        } catch (RuntimeException e) {
            assertEquals("Attempt to resolve an already-resolved promise.", e.getMessage());
        }
    }

    @Test
    public void jsAuthenticationErrorsAreDecoded() throws Exception {
        // as thrown inside the engine's script
        runtime.executeVoidScript("var pinCheck = { check: function (data) { throw new com.ts.mobile.sdk.AuthenticationError("
                + "com.ts.mobile.sdk.AuthenticationErrorCode.InvalidInput, 'PIN too short', data); } };", "tarsus.min", 0);
        V8Array params = new V8Array(runtime).push(MarshallingUtils.jsonToDictionary(new JSONObject("{\"min\":6}"), runtime));
        try {
            MarshallingUtils.executeRaisingJSFunction(runtime.getObject("pinCheck"), "check", params);
            fail("no error raised");
        } catch (AuthenticationError e) {
            assertEquals(AuthenticationErrorCode.InvalidInput, e.getErrorCode());
            assertEquals("PIN too short", e.getMessage());
            assertEquals(6, e.getData().getInt("min"));
        }

        // a script error that is no AuthenticationError
        try {
            MarshallingUtils.executeRaisingJSFunction(sdkJs, "noSuchFlow", new V8Array(runtime));
            fail("no error raised");
        } catch (AuthenticationError e) {
            assertEquals(AuthenticationErrorCode.Internal, e.getErrorCode());
            assertTrue(e.getMessage(), e.getMessage().startsWith("Unhandled JS script exception: "));
        }
    }
}
