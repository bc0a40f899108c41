/*
 * Exposes a fingerprint prompt's JS-side description as a FingerprintInput: the prompt text, the
 * cancel and fallback button titles, and the control request that the fallback triggers. Each
 * getter or setter forwards to the JS method of the same name on a twinned handle. It uses a fresh
 * argument array that is released right after the call. Strings cross as JS strings, and the
 * control request type crosses as an int.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.FingerprintInput;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

import static com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull;

public class JsToJavaProxyFingerprintInput extends FingerprintInput implements JsMarshallingProxy {
    /**
     * The handle is twinned so this proxy does not depend on the lifetime of the caller's handle.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyFingerprintInput (V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    // Implement JsMarshalling proxy interface
    public V8Object getUnderlyingJsObject() { return this.underlyingObject; }

    @Override
    public String getPrompt() {
        // Getters pass an empty argument array. A string result is a plain Java object, so nothing
        // is released afterwards.
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getPrompt", v8ParamArray);
        v8ParamArray.release();
        // A value that isJsNull reports becomes null instead of being cast to String.
        String __rval = isJsNull(rval) ? (String)null : (String)rval;

        return __rval;
    }

    @Override
    public void setPrompt(String param) {
        // The Java string is pushed directly as the one JS argument.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setPrompt", v8ParamArray);
        v8ParamArray.release();
        // A handle return is freed; a primitive return needs no release.
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public String getCancelButtonTitle() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getCancelButtonTitle", v8ParamArray);
        v8ParamArray.release();
        // Same null mapping as getPrompt.
        String __rval = isJsNull(rval) ? (String)null : (String)rval;

        return __rval;
    }

    @Override
    public void setCancelButtonTitle(String param) {
        // Forwards the cancel title unchanged to the JS setter.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setCancelButtonTitle", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public String getFallbackButtonTitle() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getFallbackButtonTitle", v8ParamArray);
        v8ParamArray.release();
        // Same null mapping as getPrompt.
        String __rval = isJsNull(rval) ? (String)null : (String)rval;

        return __rval;
    }

    @Override
    public void setFallbackButtonTitle(String param) {
        // Forwards the fallback title unchanged to the JS setter.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setFallbackButtonTitle", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public ControlRequestType getFallbackControlRequestType() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getFallbackControlRequestType", v8ParamArray);
        v8ParamArray.release();
        // The JS number is unboxed to int and mapped through ControlRequestType.valueOf(int), so a
        // stored 0 becomes valueOf(0).
        ControlRequestType __rval = isJsNull(rval)
                ? (ControlRequestType) null
                : ControlRequestType.valueOf((int) rval);

        return __rval;
    }

    @Override
    public void setFallbackControlRequestType(ControlRequestType param) {
        // The type is sent as its ordinal, so a null param throws before the JS method is reached.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param.ordinal());
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setFallbackControlRequestType", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

}
