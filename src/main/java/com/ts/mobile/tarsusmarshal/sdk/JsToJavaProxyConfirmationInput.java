/*
 * Exposes a JavaScript object held in the J2V8 runtime as a Java ConfirmationInput, so Java code
 * reads and writes the user choice and the action escape request by calling the JS methods of the
 * same name. Each accessor builds a fresh argument array, calls through
 * MarshallingUtils.executeRaisingJSFunction, releases the array, then converts the result; object
 * values cross the boundary through marshalJsValueToInterface and marshalInterfaceToJsValue.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyConfirmationInput extends com.ts.mobile.sdk.ConfirmationInput implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * twin() takes a separate handle to the same JS object, so the caller may release its own
     * V8Object while this proxy keeps working; the runtime read from that handle builds every
     * argument array.
     */
    public JsToJavaProxyConfirmationInput(V8Object obj) {
        underlyingObject = obj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public java.lang.Integer getUserChoice() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getUserChoice", args);
        args.release();
        // A JS null becomes a Java null; any other result is cast straight to Integer.
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.Integer) ret;
    }
    public void setUserChoice(java.lang.Integer userChoice) {
        V8Array args = new V8Array(runtime)
    .push(userChoice);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setUserChoice", args);
        args.release();
        if (ret instanceof Releasable) { ((Releasable)ret).release(); };
    }

    public com.ts.mobile.sdk.ActionEscapeRequest getActionEscapeRequest() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getActionEscapeRequest", args);
        args.release();
        // The raw handle is released only after marshalJsValueToInterface has read it, and a null
        // result skips the release.
        com.ts.mobile.sdk.ActionEscapeRequest ret_converted = (com.ts.mobile.sdk.ActionEscapeRequest)MarshallingUtils.marshalJsValueToInterface((V8Object)ret, com.ts.mobile.sdk.ActionEscapeRequest.class);
        if (ret!=null) { ((Releasable)ret).release(); };
        return ret_converted;
    }
    public void setActionEscapeRequest(com.ts.mobile.sdk.ActionEscapeRequest request) {
        V8Value request_converted = (V8Value)MarshallingUtils.marshalInterfaceToJsValue(request, runtime);
        V8Array args = new V8Array(runtime)
    .push(request_converted);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setActionEscapeRequest", args);
        args.release();
        // The converted request is released only after the call returns, because the argument
        // array still refers to it during the call.
        if (request_converted!=null) { ((Releasable)request_converted).release(); };
        if (ret instanceof Releasable) { ((Releasable)ret).release(); };
    }

}
