/*
 * Lets Java code drive a fingerprint prompt whose controller is a JavaScript object. It can show
 * and hide the prompt, update its title and prompt text, register a listener, and ask whether an
 * OS lock should be reported as its own error. Each method forwards to the JS method of the same
 * name on a twinned handle, using a short-lived argument array. The listener is marshalled into a
 * JS value before it is passed.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.FingerprintPromptController;
import com.ts.mobile.sdk.FingerprintPromptControllerListener;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

import static com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue;

public class JsToJavaProxyFingerprintPromptController implements FingerprintPromptController, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyFingerprintPromptController (V8Object underlyingObject) {
        // The twinned handle is owned by this proxy; the caller's handle can be released
        // independently.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    // Implement JsMarshalling proxy interface
    public V8Object getUnderlyingJsObject() { return this.underlyingObject; }

    @Override
    public void show() {
        // show and hide take no arguments, but the call still needs an empty array, which is freed
        // right after.
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "show", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public void hide() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "hide", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public void setTitle(@NonNull String param0) {
        // The title string is pushed as the only argument.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param0);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setTitle", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public void setPrompt(@NonNull String param0, @NonNull Boolean param1) {
        // Arguments are pushed in order, text first and then the Boolean, matching the JS method's
        // parameter positions.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param0).push(param1);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setPrompt", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public void setListener(@NonNull FingerprintPromptControllerListener param0) {
        // The Java listener becomes a JS value in this runtime. Its local handle is released after
        // the call; releasing the array does not free it.
        V8Value v8Param0 = marshalInterfaceToJsValue(param0, this.runtime);
        V8Array v8ParamArray = new V8Array(this.runtime).push(v8Param0);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setListener", v8ParamArray);
        v8ParamArray.release();
        if (v8Param0 != null) {
            v8Param0.release();
        }
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public Boolean shouldReportOsLockAsSpecificError() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "shouldReportOsLockAsSpecificError", v8ParamArray);
        v8ParamArray.release();
        // A Boolean result needs no release, and a null-like JS value gives Java null.
        Boolean __rval = isJsNull(rval) ? (Boolean)null : (Boolean)rval;

        return __rval;
    }

}
