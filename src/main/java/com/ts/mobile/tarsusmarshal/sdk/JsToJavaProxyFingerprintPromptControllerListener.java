/*
 * Implements FingerprintPromptControllerListener by forwarding to a listener object written in
 * JavaScript. onCancel calls the JS object's onCancel with no arguments and releases any handle it
 * returns.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.FingerprintPromptControllerListener;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

import static com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction;

public class JsToJavaProxyFingerprintPromptControllerListener implements FingerprintPromptControllerListener, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyFingerprintPromptControllerListener (V8Object underlyingObject) {
        // A twinned handle, so the listener stays callable after the caller releases its own
        // handle.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    // Implement JsMarshalling proxy interface
    public V8Object getUnderlyingJsObject() { return this.underlyingObject; }

    @Override
    public void onCancel() {
        // The empty array is still needed for the call and is freed right after it.
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "onCancel", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

}
