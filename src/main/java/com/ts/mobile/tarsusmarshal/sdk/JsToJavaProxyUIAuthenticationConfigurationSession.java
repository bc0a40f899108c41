/*
 * Lets Java code use a JavaScript authentication-configuration session object as a
 * UIAuthenticationConfigurationSession. Every method turns its Java arguments into V8 values in
 * the object's runtime, calls the JS method of the same name, and then releases the temporary
 * argument handles and any handle returned by the call. Authenticator lists become JS arrays of
 * marshalled interfaces, and session data is converted as a canonical map. The object handle and
 * runtime set in the constructor are the only state.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationConfigurationSessionServices;
import com.ts.mobile.sdk.ConfigurableAuthenticator;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIAuthenticationConfigurationSession;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

public class JsToJavaProxyUIAuthenticationConfigurationSession implements UIAuthenticationConfigurationSession, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUIAuthenticationConfigurationSession(V8Object underlying) {
        // A twin is held so the proxy's lifetime is independent of the handle passed in.
        underlyingObject = underlying.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public void setAuthenticatorsList(@NonNull List<ConfigurableAuthenticator> authenticatorsList) {
        V8Array musObj_3 = new V8Array(runtime);
        // A null authenticator list is sent as an empty JS array, so JS always receives an array.
        if (authenticatorsList != null) {
            for (ConfigurableAuthenticator x : authenticatorsList) {
                V8Value musObj_4 = MarshallingUtils.marshalInterfaceToJsValue(x, runtime);
                musObj_3.push(musObj_4);
                if (musObj_4 != null) {
                    // After the push, the JS array holds its own reference, so the Java handle for
                    // the element can be freed at once.
                    musObj_4.release();
                }
            }
        }
        V8Array parameters = new V8Array(runtime).push(musObj_3);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setAuthenticatorsList", parameters);
        parameters.release();
        // Release happens only after the JS call, because the call still reads this array through
        // the parameter array.
        musObj_3.release();
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }

    public void startSession(@NonNull AuthenticationConfigurationSessionServices sessionServices, @Nullable PolicyAction action, @Nullable Map<String, Object> sessionData) {
        V8Value musObj_5 = MarshallingUtils.marshalInterfaceToJsValue(sessionServices, runtime);
        V8Value musObj_6 = MarshallingUtils.marshalInterfaceToJsValue(action, runtime);
        V8Value musObj_7 = MarshallingUtils.canonicalMapObjectToJsonValue(sessionData, runtime);
        // Argument order services, action, session data follows the signature of the JS
        // startSession method.
        V8Array parameters = new V8Array(runtime).push(musObj_5).push(musObj_6).push(musObj_7);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startSession", parameters);
        parameters.release();
        // Each marshalled value may be null when its Java argument was null, so the releases are
        // guarded individually.
        if (musObj_5 != null) {
            musObj_5.release();
        }
        if (musObj_6 != null) {
            musObj_6.release();
        }
        if (musObj_7 != null) {
            musObj_7.release();
        }
        // Any handle returned by JS is released even though the result is not used.
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }

    public void endSession() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "endSession", parameters);
        parameters.release();
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }


}
