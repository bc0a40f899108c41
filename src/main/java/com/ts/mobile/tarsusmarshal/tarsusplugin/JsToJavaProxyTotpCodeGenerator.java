/*
 * Wraps a JavaScript code-generator object so Java callers can request codes through the
 * TotpCodeGenerator interface. The constructor keeps its own twin handle and the runtime it
 * belongs to. promiseCodeGeneration calls the JS promiseCodeGeneration function, then bridges the
 * JS promise it returns to a PromiseFuture that completes or rejects when the JS side settles.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpCodeGenerationOutput;
import com.ts.mobile.tarsusplugin.TotpCodeGenerator;

public class JsToJavaProxyTotpCodeGenerator implements TotpCodeGenerator, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Twinning gives this proxy an independent handle, so the caller may release jsObj without
     * invalidating underlyingObject; the runtime is read from the twin and used to allocate every
     * argument array.
     */
    public JsToJavaProxyTotpCodeGenerator(V8Object jsObj) {
        underlyingObject = jsObj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * A function that will be called each time the code needs to be computed.
     * @param method A string representing the code type being generated
     * @return PromiseFuture<TotpCodeGenerationOutput, AuthenticationError>
     */
    @Override
    public PromiseFuture<TotpCodeGenerationOutput,AuthenticationError> promiseCodeGeneration(@Nullable String method) {
        V8Array jsParams = new V8Array(runtime).push(method);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseCodeGeneration", jsParams);
        // The argument array is released right after the call, while the returned promise handle
        // is kept for the listener.
        jsParams.release();
        PromiseFuture<TotpCodeGenerationOutput,AuthenticationError> retPromise = new PromiseFuture<>();
        MarshallingUtils.hookPromiseListener((V8Object)returnedObj, new JsPromiseListener() {
            @Override
            public void accept(Object result) {
                // The result is marshalled before its handle is released, since conversion must
                // read a live object; a null result skips the release.
                TotpCodeGenerationOutput marshalledReturn = (TotpCodeGenerationOutput) MarshallingUtils.marshalJsValueToInterface((V8Object) result, TotpCodeGenerationOutput.class);
                if (result != null) ((Releasable) result).release();
                retPromise.complete(marshalledReturn);
            }

            @Override
            public void reject(Object objError) {
                AuthenticationError error = (AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object) objError, AuthenticationError.class);
                if (objError != null) ((Releasable) objError).release();
                retPromise.reject(error);
            }
        });
        return retPromise;
    }

}
