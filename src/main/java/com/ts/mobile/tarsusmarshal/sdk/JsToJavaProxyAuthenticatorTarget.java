/*
 * Exposes a JavaScript authenticator target from a J2V8 runtime as a Java AuthenticatorTarget. The
 * constructor twins the handle it is given and keeps the runtime. getDescription calls the JS
 * getDescription with an empty argument array and releases that array. It returns the string
 * reply, or null when isJsNull reports the reply as null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.AuthenticatorTarget;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/** Proxy class wrapping a JavaScript AuthenticatorTarget within a casting JavaScript proxy allowing it to appear as an AuthenticatorTarget to the Java client */
public class JsToJavaProxyAuthenticatorTarget implements AuthenticatorTarget, JsMarshallingProxy {
    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;
    public JsToJavaProxyAuthenticatorTarget(com.eclipsesource.v8.V8Object underlyingObject) {
        // twin() gives the proxy its own handle, independent of the caller's.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }
    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public java.lang.String getDescription()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDescription", vParams);
        vParams.release();
        java.lang.String res = (java.lang.String) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
}
