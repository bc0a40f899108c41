/*
 * Lets Java code drive an identity-provider session implemented in JS. startSession sends a client
 * context, options, a policy action and a canonical map to the JS object. invokeIdp bridges the JS
 * promise it gets back into a PromiseFuture, and endSession and serializeContinuationData call
 * their JS counterparts. Each call follows the same order: marshal the arguments, run the JS
 * method by name on a twin of the wrapped object, release the arguments, then convert or release
 * the result.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.IdpAuthSession;
import com.ts.mobile.tarsusplugin.IdpInvocationResult;

import java.util.Map;

import org.json.JSONObject;

public class JsToJavaProxyIdpAuthSession implements IdpAuthSession, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;
    public JsToJavaProxyIdpAuthSession(V8Object v8Object) {
        // The twin gives this proxy its own handle, and every method builds its argument arrays in
        // that handle's runtime.
        underlyingObject = v8Object.twin();
        runtime = underlyingObject.getRuntime();
    }


    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }



    @Override
    public void startSession(@Nullable String clientContext, @NonNull JSONObject options, @NonNull PolicyAction policyAction, @NonNull Map<String, Object> canonicalMap) {
        // marshal method parameters to JS values
        V8Value optionsParam = MarshallingUtils.jsonToDictionary(options, runtime);
        // Three arguments need conversion to JS values. options becomes a dictionary, policyAction
        // becomes a wrapped interface, and canonicalMap goes through
        // canonicalMapObjectToJsonValue, while clientContext is pushed as a string.
        V8Value policyActionParam = MarshallingUtils.marshalInterfaceToJsValue(policyAction, runtime);
        V8Value canonicalMapParam = MarshallingUtils.canonicalMapObjectToJsonValue(canonicalMap, runtime);
        // Execute Java-to-JS function bridge and provide marshalled parameters and callback
        V8Array parameters = new V8Array(runtime).push(clientContext).push(optionsParam).push(policyActionParam).push(canonicalMapParam);
        // The push order fixes the JS parameter order: clientContext, options, policyAction,
        // canonicalMap.
        Object jsReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startSession", parameters);
        // delete returned value and all created arguments if necessary
        parameters.release();
        if (null != optionsParam) {
            optionsParam.release();
        }
        if (null != policyActionParam) {
            policyActionParam.release();
        }
        if (null != canonicalMapParam) {
            canonicalMapParam.release();
        }
        // The JS return value is unused, and it is released when it is a Releasable handle.
        if (null != jsReturnValue && (jsReturnValue instanceof Releasable)) {
            ((Releasable) jsReturnValue).release();
        }
    }


    @Override
    public PromiseFuture<IdpInvocationResult, AuthenticationError> invokeIdp() {
        V8Array parameters = new V8Array(runtime);

        // The result is cast to V8Object for hookPromiseListener, so the JS invokeIdp has to
        // return a promise object.
        Object javaReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "invokeIdp", parameters);

        parameters.release();

        // Marshal return value.
        final PromiseFuture<IdpInvocationResult, AuthenticationError> retPromise = new PromiseFuture<>();
        // The PromiseFuture is returned at once and settled later, when the JS promise settles. A
        // fulfilled value becomes an IdpInvocationResult, and a rejection becomes an
        // AuthenticationError.
        MarshallingUtils.hookPromiseListener((V8Object) javaReturnValue, new JsPromiseListener() {
            @Override
            public void accept(Object jsRetVal) {
                // The value is converted before its JS handle is released, and the future is
                // completed last.
                IdpInvocationResult javaRetVal = (IdpInvocationResult) MarshallingUtils.marshalJsValueToInterface((V8Object) jsRetVal, IdpInvocationResult.class);
                // release converted data
                if (null != jsRetVal) {
                    ((Releasable) jsRetVal).release();
                }
                retPromise.complete(javaRetVal);
            }

            @Override
            public void reject(Object jsRejectVal) {
                // Rejections follow the same order: convert, release, then settle the future.
                AuthenticationError javaRejectVal = (AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object) jsRejectVal, AuthenticationError.class);
                // release converted data
                if (null != jsRejectVal) {
                    ((Releasable) jsRejectVal).release();
                }
                retPromise.reject(javaRejectVal);
            }

        });
        return retPromise;
    }


    @Override
    public void endSession() {
        V8Array parameters = new V8Array(runtime);

        Object javaReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "endSession", parameters);

        parameters.release();
        // endSession ignores the JS result and releases it only when it is a Releasable handle.
        if (null != javaReturnValue && (javaReturnValue instanceof Releasable)) {
            ((Releasable) javaReturnValue).release();
        }
    }


    @Override
    public JSONObject serializeContinuationData() {
        V8Array parameters = new V8Array(runtime);

        Object jsReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "serializeContinuationData", parameters);

        parameters.release();

        // Marshal return value.
        JSONObject javaReturnValue = MarshallingUtils.dictionaryToJson((V8Object) jsReturnValue);
        // The continuation data is turned into a JSONObject before its handle is released, and a
        // null result skips the release.
        if (null != jsReturnValue) {
            ((Releasable) jsReturnValue).release();
        }
        return javaReturnValue;
    }

}
