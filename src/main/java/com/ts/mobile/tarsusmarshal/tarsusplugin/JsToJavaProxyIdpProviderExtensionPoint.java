/*
 * Lets Java code query and use an identity-provider extension point written in JS. canHandleIdp
 * and createIdpAuthSession pass an IdP name to the JS method of the same name and return a Boolean
 * or a wrapped IdpAuthSession. resumeFromContinuation sends two JSON contexts and turns the JS
 * promise it gets back into a PromiseFuture. Every call runs on a twin of the wrapped object and
 * releases its argument handles before converting the result.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.IdpAuthSession;
import com.ts.mobile.tarsusplugin.IdpInvocationResult;
import com.ts.mobile.tarsusplugin.IdpProviderExtensionPoint;

import org.json.JSONObject;

public class JsToJavaProxyIdpProviderExtensionPoint implements IdpProviderExtensionPoint, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;
    public JsToJavaProxyIdpProviderExtensionPoint(V8Object v8Object) {
        // The twin keeps this proxy's handle valid on its own, and all argument arrays are created
        // in its runtime.
        underlyingObject = v8Object.twin();
        runtime = underlyingObject.getRuntime();
    }


    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }



    @Override
    public Boolean canHandleIdp(@NonNull String idpName) {
        V8Array parameters = new V8Array(runtime).push(idpName);

        Object javaReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "canHandleIdp", parameters);

        // A JS null result gives null, so callers get a nullable Boolean rather than false, and a
        // non-boolean result throws a ClassCastException.
        parameters.release();

        // Marshal return value.
        return MarshallingUtils.isJsNull(javaReturnValue) ? null
                : (Boolean) javaReturnValue;
    }


    @Override
    public IdpAuthSession createIdpAuthSession(@NonNull String idpName) {
        V8Array parameters = new V8Array(runtime).push(idpName);

        // The returned session object is wrapped as an IdpAuthSession by
        // marshalJsValueToInterface, and only then is its JS handle released.
        Object jsReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createIdpAuthSession", parameters);

        parameters.release();

        // Marshal return value.
        IdpAuthSession javaReturnValue = (IdpAuthSession) MarshallingUtils.marshalJsValueToInterface((V8Object) jsReturnValue, IdpAuthSession.class);
        if (null != jsReturnValue) {
            ((Releasable) jsReturnValue).release();
        }
        return javaReturnValue;
    }


    @Override
    public PromiseFuture<IdpInvocationResult, AuthenticationError> resumeFromContinuation(@NonNull JSONObject continuationContext, @NonNull JSONObject callbackContext) {
        // Both contexts become JS dictionaries, pushed in the order continuationContext then
        // callbackContext, and both are released once the call returns.
        V8Value continuationContextParam = MarshallingUtils.jsonToDictionary(continuationContext, runtime);
        V8Value callbackContextParam = MarshallingUtils.jsonToDictionary(callbackContext, runtime);

        V8Array parameters = new V8Array(runtime).push(continuationContextParam).push(callbackContextParam);

        Object javaReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "resumeFromContinuation", parameters);

        parameters.release();
        if (null != continuationContextParam) {
            continuationContextParam.release();
        }
        if (null != callbackContextParam) {
            callbackContextParam.release();
        }

        // Marshal return value.
        final PromiseFuture<IdpInvocationResult, AuthenticationError> retPromise = new PromiseFuture<>();
        // The future is returned before the JS promise settles. accept converts the value to an
        // IdpInvocationResult and reject converts it to an AuthenticationError, and each releases
        // the JS handle before settling the future.
        MarshallingUtils.hookPromiseListener((V8Object) javaReturnValue, new JsPromiseListener() {
            @Override
            public void accept(Object jsRetVal) {
                IdpInvocationResult javaRetVal = (IdpInvocationResult) MarshallingUtils.marshalJsValueToInterface((V8Object) jsRetVal, IdpInvocationResult.class);
                // release converted data
                if (null != jsRetVal) {
                    ((Releasable) jsRetVal).release();
                }
                retPromise.complete(javaRetVal);
            }

            @Override
            public void reject(Object jsRejectVal) {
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

}
