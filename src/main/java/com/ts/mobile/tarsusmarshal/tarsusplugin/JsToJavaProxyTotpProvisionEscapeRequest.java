/*
 * Wraps a JavaScript escape-request holder as a TotpProvisionEscapeRequest, forwarding the getter
 * and setter to the JS getEscapeRequest and setEscapeRequest functions so reads and writes go to
 * the JS object.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpProvisionEscapeRequest;

public class JsToJavaProxyTotpProvisionEscapeRequest extends TotpProvisionEscapeRequest implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Keeps a twin handle and the runtime it belongs to, which both accessors use to build their
     * argument arrays.
     */
    public JsToJavaProxyTotpProvisionEscapeRequest(V8Object jsObj) {
        underlyingObject = jsObj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * The request the plugin is asking for.
     */
    @Override
    public ActionEscapeRequest getEscapeRequest() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getEscapeRequest", jsParams);
        jsParams.release();
        // The returned JS object is marshalled into an ActionEscapeRequest before its handle is
        // released, because the conversion must read a live handle; a null return skips the
        // release.
        ActionEscapeRequest marshalledReturn = (ActionEscapeRequest) MarshallingUtils.marshalJsValueToInterface((V8Object)returnedObj, ActionEscapeRequest.class);
        if(returnedObj != null) ((Releasable)returnedObj).release();
        return marshalledReturn;
    }

    @Override
    public void setEscapeRequest(ActionEscapeRequest escapeRequest) {
        // The Java request is converted to a JS value and passed as the only argument, and that
        // converted handle is freed after the call; a null conversion result is not released.
        V8Value escapeRequest_converted = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(escapeRequest, runtime);
        V8Array jsParams = new V8Array(runtime).push(escapeRequest_converted);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setEscapeRequest", jsParams);
        jsParams.release();
        if(escapeRequest_converted != null) escapeRequest_converted.release();
        if(returnedObj instanceof Releasable) ((Releasable) returnedObj).release();
    }
}
