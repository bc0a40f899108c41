/*
 * Exposes a JavaScript authentication result held in a J2V8 runtime as a Java
 * AuthenticationResult. The constructor takes its own handle to the JS object and keeps its
 * runtime. Each getter builds an empty argument array, calls the JS method of the same name
 * through MarshallingUtils, releases the arguments and converts the reply. String replies come
 * back as they are, with a JS null mapped to Java null. The data reply is converted to a
 * JSONObject, and its V8 handle is released afterwards.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.AuthenticationResult;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/** Proxy class wrapping a JavaScript AuthenticationResult within a casting JavaScript proxy allowing it to appear as an AuthenticationResult to the Java client */
public class JsToJavaProxyAuthenticationResult implements AuthenticationResult, JsMarshallingProxy {
    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;
    public JsToJavaProxyAuthenticationResult(com.eclipsesource.v8.V8Object underlyingObject) {
        // twin() gives this proxy a separate handle to the same JS object, so the caller may
        // release the handle it passed in without breaking the proxy. The runtime is read from the
        // twin and used later to build argument arrays.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }
    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public java.lang.String getToken()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getToken", vParams);
        vParams.release();
        // A reply that isJsNull reports as null becomes Java null. Anything else is cast straight
        // to String, so a reply of another type throws ClassCastException.
        java.lang.String res = (java.lang.String) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public java.lang.String getDeviceId()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDeviceId", vParams);
        vParams.release();
        java.lang.String res = (java.lang.String) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public org.json.JSONObject getData()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getData", vParams);
        vParams.release();
        // The reply handle is converted to a JSONObject before it is released, because
        // dictionaryToJson reads from that handle.
        org.json.JSONObject res = com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object) jsRes);
        if (null != jsRes) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
        return res;
    }
}
