/*
 * Wraps a JavaScript action-parameter object in a J2V8 runtime as a Java
 * AuthenticationActionParameter, adding no behaviour beyond exposing the wrapped handle.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AuthenticationActionParameter;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

public class JsToJavaProxyAuthenticationActionParameter extends AuthenticationActionParameter implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyAuthenticationActionParameter(V8Object target) {
        // Takes a handle of its own, so the proxy stays usable after the caller releases target.
        underlyingObject = target.twin();
        runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }


}
