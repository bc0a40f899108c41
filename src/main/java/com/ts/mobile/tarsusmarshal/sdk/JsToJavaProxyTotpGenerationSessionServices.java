/*
 * Lets Java code drive a JavaScript TOTP generation session. Two void methods trigger
 * startCodeGeneration and finishSession on the wrapped JS object, and getUiContext fetches its UI
 * context as a Java UIContext. Each call goes through MarshallingUtils with an empty V8Array that
 * is released after the call.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.TotpGenerationSessionServices;
import com.ts.mobile.sdk.UIContext;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTotpGenerationSessionServices implements TotpGenerationSessionServices, JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTotpGenerationSessionServices(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public void startCodeGeneration() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"startCodeGeneration", args);
        args.release();
        // Any releasable return value is freed, because these calls return nothing to Java.
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }

    @Override
    public void finishSession() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"finishSession", args);
        args.release();
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }

    @Override
    public UIContext getUiContext() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getUiContext", args);
        args.release();
        // The cast expects the JS result to be an object or null; it is converted to a UIContext
        // before its handle is released, so marshalling never sees a freed handle.
        UIContext marshalledJsValue = (UIContext) MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsResult, UIContext.class);
        // The null check keeps release from being called when the JS call returned null.
        if(jsResult != null) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
        return marshalledJsValue;
    }
}
