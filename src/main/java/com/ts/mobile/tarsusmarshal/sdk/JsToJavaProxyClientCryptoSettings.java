/*
 * Backs the Java ClientCryptoSettings class with a JavaScript object in a J2V8 runtime. The two
 * getters call the JS methods of the same names with an empty argument array. They return the
 * integer replies, or null when isJsNull reports a reply as null. The iteration-count setter
 * pushes its Integer into a V8Array and calls the JS setter. This class overrides no setter for
 * the key size, so the key size is only read from the JS object here.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.ClientCryptoSettings;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/** Proxy class wrapping a JavaScript ClientCryptoSettings within a casting JavaScript proxy allowing it to appear as an ClientCryptoSettings to the Java client */
public class JsToJavaProxyClientCryptoSettings extends ClientCryptoSettings  implements JsMarshallingProxy {
    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;
    public JsToJavaProxyClientCryptoSettings(com.eclipsesource.v8.V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }
    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public java.lang.Integer getLocalEnrollmentKeySizeInBytes()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLocalEnrollmentKeySizeInBytes", vParams);
        vParams.release();
        // The reply is cast straight to Integer. A reply of any other type throws
        // ClassCastException instead of being converted.
        java.lang.Integer res = (java.lang.Integer) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public java.lang.Integer getLocalEnrollmentKeyIterationCount()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLocalEnrollmentKeyIterationCount", vParams);
        vParams.release();
        java.lang.Integer res = (java.lang.Integer) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public void setLocalEnrollmentKeyIterationCount(java.lang.Integer param0) {
        // The Integer is pushed as the only argument and is not turned into a separate V8 handle,
        // so only the argument array needs releasing.
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime).push(param0);
        Object jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setLocalEnrollmentKeyIterationCount", vParams);
        vParams.release();
        if (jsRes instanceof com.eclipsesource.v8.Releasable) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
    }
}
