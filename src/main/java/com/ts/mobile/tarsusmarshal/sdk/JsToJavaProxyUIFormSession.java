/*
 * Exposes a JavaScript form session to Java through UIFormSession. The void methods convert their
 * arguments: maps go through canonicalMapObjectToJsonValue, JSON objects through jsonToDictionary,
 * and interfaces through marshalInterfaceToJsValue. Each then invokes the same-named JS function
 * on the twinned object and releases the argument and result handles. promiseFormInput instead
 * expects the JS function to return a promise object, and bridges it to a PromiseFuture that
 * completes when that promise resolves.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.FormInput;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIFormSession;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.Map;

import org.json.JSONObject;

public class JsToJavaProxyUIFormSession implements UIFormSession, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUIFormSession(V8Object jsObject) {
        // the lifecycle of the V8Object belongs to the java Proxy object - and we take it over here
        this.underlyingObject = jsObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * Arguments reach JS positionally, context first and then policyAction, so swapping the pushes
     * would change their meaning on the JS side. Both handles are released only after the call,
     * because callArgs refers to them.
     */
    public void startSession(@Nullable Map<String, Object> context, @Nullable PolicyAction policyAction) {
        V8Value arg0JsValue = MarshallingUtils.canonicalMapObjectToJsonValue(context, runtime);
        V8Value arg1JsValue = MarshallingUtils.marshalInterfaceToJsValue(policyAction, runtime);

        V8Array callArgs = new V8Array(runtime).push(arg0JsValue).push(arg1JsValue);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startSession", callArgs);

        callArgs.release();

        if (arg0JsValue != null)
            arg0JsValue.release();

        if (arg1JsValue != null)
            arg1JsValue.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

    public void endSession() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "endSession", callArgs);
        callArgs.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

    public void onContinue(@Nullable JSONObject jsonObject) {
        // The null guard before release below allows jsonToDictionary to yield no handle, for
        // example when the JSON object is absent.
        V8Value arg0JsValue = MarshallingUtils.jsonToDictionary(jsonObject, runtime);

        V8Array callArgs = new V8Array(runtime).push(arg0JsValue);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "onContinue", callArgs);

        callArgs.release();

        if (arg0JsValue != null)
            arg0JsValue.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

    public void onError(@Nullable JSONObject jsonObject) {
        // Follows the same conversion and release pattern as onContinue; only the target JS
        // function name differs.
        V8Value arg0JsValue = MarshallingUtils.jsonToDictionary(jsonObject, runtime);

        V8Array callArgs = new V8Array(runtime).push(arg0JsValue);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "onError", callArgs);

        callArgs.release();

        if (arg0JsValue != null)
            arg0JsValue.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

    /**
     * The future is returned at once and completed later from the listener. The JS result must be
     * a V8Object, or the cast throws ClassCastException before any listener is attached.
     */
    public PromiseFuture<FormInput, Void> promiseFormInput() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseFormInput", callArgs);

        callArgs.release();

        PromiseFuture<FormInput, Void> promise = new PromiseFuture<FormInput, Void>();
        MarshallingUtils.hookPromiseListener((V8Object) retObj, new JsPromiseListener() {
            @Override
            public void accept(Object returnValue) {
                // The FormInput is built from returnValue before that handle is released, since
                // the conversion reads the JS object.
                FormInput ret = (FormInput) MarshallingUtils.marshalJsValueToInterface((V8Object) returnValue, FormInput.class);
                if (returnValue != null)
                    ((Releasable) returnValue).release();
                promise.complete(ret);
            }

            @Override
            public void reject(Object error) {
                // rejections are ignored
            }
        });

        return promise;
    }

}
