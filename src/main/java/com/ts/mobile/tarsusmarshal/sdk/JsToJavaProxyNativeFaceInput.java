/*
 * Exposes a JavaScript native-face-input object as a NativeFaceInput. Each getter and setter calls
 * the JS function of the same name on a twinned handle, passing a V8Array built in that handle's
 * runtime and released right after the call. Getters turn a JS null into a Java null, and setters
 * release any Releasable the JS function returns. The fallback control request type crosses as an
 * integer.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyNativeFaceInput extends com.ts.mobile.sdk.NativeFaceInput implements JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyNativeFaceInput(V8Object underlyingObject)  {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    /**
     * Returns the proxy's own handle rather than a new twin, so releasing it from outside would
     * break every later call through this proxy.
     */
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public String getPrompt() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getPrompt", v8);
        v8.release();

        String emptyresult;
        // A JS null comes back as null; any other value is cast, so a non-string result throws
        // ClassCastException.
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            emptyresult = (String) jsResult;
        }
        return emptyresult;
    }

    public void setPrompt(String value) {
        // push returns the array itself, so the one-argument list is built in a single expression.
        V8Array v8 = new V8Array(runtime).push(value);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setPrompt", v8);
        v8.release();

        // The setter's return value is not used, but if it is a JS object its handle is released
        // here so it is not left open.
        if(jsResult instanceof Releasable){
            ((Releasable) jsResult).release();
        }
    }

    public String getCancelButtonTitle() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getCancelButtonTitle", v8);
        v8.release();

        String emptyresult;
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            emptyresult = (String) jsResult;
        }
        return emptyresult;
    }

    public void setCancelButtonTitle(String value) {
        V8Array v8 = new V8Array(runtime).push(value);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setCancelButtonTitle", v8);
        v8.release();

        if(jsResult instanceof Releasable){
            ((Releasable) jsResult).release();
        }
    }

    public String getFallbackButtonTitle() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFallbackButtonTitle", v8);
        v8.release();

        String emptyresult;
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            emptyresult = (String) jsResult;
        }
        return emptyresult;
    }

    public void setFallbackButtonTitle(String value) {
        V8Array v8 = new V8Array(runtime).push(value);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setFallbackButtonTitle", v8);
        v8.release();

        if(jsResult instanceof Releasable){
            ((Releasable) jsResult).release();
        }
    }

    public com.ts.mobile.sdk.ControlRequestType getFallbackControlRequestType() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFallbackControlRequestType", v8);
        v8.release();

        com.ts.mobile.sdk.ControlRequestType emptyresult;
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            Integer intResult = (Integer) jsResult; //No need to release a primitive
            // ControlRequestType.valueOf turns the integer from JS into a constant; a non-integer
            // JS value has already failed the cast above.
            emptyresult =  ControlRequestType.valueOf(intResult);
        }
        return emptyresult;
    }

    public void setFallbackControlRequestType(com.ts.mobile.sdk.ControlRequestType value) {
        // The enum crosses as its ordinal, so the third constant is sent as 2. A null value throws
        // NullPointerException here, before any JS call is made.
        V8Array v8 = new V8Array(runtime).push(value.ordinal());
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setFallbackControlRequestType", v8);
        v8.release();

        if(jsResult instanceof Releasable){
            ((Releasable) jsResult).release();
        }
    }
}
