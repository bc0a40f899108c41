/*
 * Exposes a JavaScript promotion session to Java through UIPromotionSession. startSession and
 * endSession are synchronous calls that marshal their arguments, invoke the same-named JS function
 * on the twinned object and release every handle afterwards. promptIntroduction and
 * setPromotedAuthenticators both return a PromiseFuture of PromotionInput. It is completed when
 * the promise returned by the JS function resolves, and the resolved object is marshalled into
 * PromotionInput before its handle is released.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.PromotionInput;
import com.ts.mobile.sdk.UIPromotionSession;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

public class JsToJavaProxyUIPromotionSession implements UIPromotionSession, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUIPromotionSession(V8Object jsObject) {
        // the lifecycle of the V8Object belongs to the java Proxy object - and we take it over here
        this.underlyingObject = jsObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * JS receives context first and policyAction second, positionally. Both converted handles are
     * freed after the call, because callArgs only references them.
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

    /**
     * The four strings are pushed as plain JS strings, so callArgs is the only handle to release
     * before hooking the listener.
     */
    public PromiseFuture<PromotionInput, Void> promptIntroduction(@NonNull String title, @NonNull String message, @NonNull String acceptButton, @NonNull String doNotPromote) {
        V8Array callArgs = new V8Array(runtime).push(title).push(message).push(acceptButton).push(doNotPromote);

        // retObj must be a V8Object, such as a JS promise; any other result makes the cast below
        // throw ClassCastException.
        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promptIntroduction", callArgs);

        callArgs.release();

        PromiseFuture<PromotionInput, Void> promise = new PromiseFuture<PromotionInput, Void>();
        MarshallingUtils.hookPromiseListener((V8Object) retObj, new JsPromiseListener() {
            @Override
            public void accept(Object returnValue) {
                // Marshalling happens before release, because PromotionInput is built by reading
                // the resolved JS object.
                PromotionInput ret = (PromotionInput) MarshallingUtils.marshalJsValueToInterface((V8Object) returnValue, PromotionInput.class);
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

    public PromiseFuture<PromotionInput, Void> setPromotedAuthenticators(@NonNull List<AuthenticatorDescription> authenticatorDescriptions) {
        // A null list still yields an empty JS array, so the JS function always gets an array
        // argument.
        V8Array arg0JsValue = new V8Array(runtime);

        if (authenticatorDescriptions != null) {
            for (AuthenticatorDescription singleValue : authenticatorDescriptions) {
                V8Value jsValue = MarshallingUtils.marshalInterfaceToJsValue(singleValue, runtime);
                arg0JsValue.push(jsValue);

                // The array holds its own reference, so each element's local handle can be
                // released immediately after the push.
                if (jsValue != null)
                    jsValue.release();
            }
        }

        V8Array callArgs = new V8Array(runtime).push(arg0JsValue);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setPromotedAuthenticators", callArgs);

        callArgs.release();

        // The inner array is freed only after the call has finished using it.
        arg0JsValue.release();

        PromiseFuture<PromotionInput, Void> promise = new PromiseFuture<PromotionInput, Void>();
        MarshallingUtils.hookPromiseListener((V8Object) retObj, new JsPromiseListener() {
            @Override
            public void accept(Object returnValue) {
                PromotionInput ret = (PromotionInput) MarshallingUtils.marshalJsValueToInterface((V8Object) returnValue, PromotionInput.class);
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
