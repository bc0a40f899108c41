/*
 * Lets Java code drive an authenticator configuration session whose logic runs in a JavaScript
 * object inside a J2V8 runtime. Each method converts its Java arguments to JS values, calls the JS
 * method of the same name, and releases the argument array and converted values once the call
 * returns. The asynchronous methods expect the JS call to return a promise. They create a
 * PromiseFuture and hook a listener to that promise that converts the result or error and
 * completes or rejects the future. The future is returned at once, before the JS promise settles.
 * finishSession and getUiContext run synchronously.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationConfigurationSessionServices;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyAuthenticationConfigurationSessionServices implements AuthenticationConfigurationSessionServices, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyAuthenticationConfigurationSessionServices(V8Object target) {
        // Takes a handle of its own, so the caller may release target independently.
        underlyingObject = target.twin();
        runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }


    /**
     * Returns a future that completes with the AuthenticationResult, or is rejected with an
     * AuthenticationError, once the JS registration promise settles.
     */
    public PromiseFuture<com.ts.mobile.sdk.AuthenticationResult, com.ts.mobile.sdk.AuthenticationError> registerAuthenticator(
        @NonNull com.ts.mobile.sdk.ConfigurableAuthenticator authenticator,
        @Nullable java.util.Map<java.lang.String, java.lang.Object> clientData) {
        // The Java authenticator is turned into a JS value in this runtime so it can be passed to
        // the JS method.
        V8Value temp0 = MarshallingUtils.marshalInterfaceToJsValue((Object) authenticator, runtime);
        // clientData may be null according to its annotation; the map is converted to a JS
        // JSON-style value before being pushed.
        V8Value temp2 = MarshallingUtils.canonicalMapObjectToJsonValue(clientData, runtime);

        V8Array parameters = new V8Array(runtime);
        parameters.push(temp0);
        parameters.push(temp2);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "registerAuthenticator", parameters);
        parameters.release();
        // The converted arguments are still owned by this method after being pushed, so they are
        // released once the JS call has returned.
        if (null != temp0) { temp0.release(); }
        if (null != temp2) { temp2.release(); }

        // The future is created before the listener is hooked, so the callback always has a future
        // to complete, even if the promise settles at once.
        final PromiseFuture<com.ts.mobile.sdk.AuthenticationResult, com.ts.mobile.sdk.AuthenticationError> retPromise = new PromiseFuture<com.ts.mobile.sdk.AuthenticationResult, com.ts.mobile.sdk.AuthenticationError>();

        // The JS call's return value is cast to V8Object and treated as a promise.
        MarshallingUtils.hookPromiseListener((V8Object) retVal, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {

            public void accept (Object result) {
                com.ts.mobile.sdk.AuthenticationResult temp2;
                temp2 = (com.ts.mobile.sdk.AuthenticationResult) MarshallingUtils.marshalJsValueToInterface((V8Object)result, com.ts.mobile.sdk.AuthenticationResult.class);

                // The result handle is released only after it has been converted, so the Java
                // result is built while the handle is valid.
                if (null != result) { ((Releasable)result).release(); }

                retPromise.complete(temp2);

            }

            // The rejection value is turned into a Java AuthenticationError before its handle is
            // released, and the future is then rejected with it.
            public void reject (Object error) {
                com.ts.mobile.sdk.AuthenticationError temp2;
                temp2 = (com.ts.mobile.sdk.AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object)error, com.ts.mobile.sdk.AuthenticationError.class);
                if (null != error) { ((Releasable)error).release(); }

                retPromise.reject (temp2);
            }

        });

        return retPromise;
    }

    /**
     * Follows the same steps as registerAuthenticator: convert both arguments, call the JS method,
     * release the temporaries, and bridge the returned promise into a future.
     */
    public PromiseFuture<com.ts.mobile.sdk.AuthenticationResult, com.ts.mobile.sdk.AuthenticationError> reregisterAuthenticator(
        @NonNull com.ts.mobile.sdk.ConfigurableAuthenticator authenticator,
        @Nullable java.util.Map<java.lang.String, java.lang.Object> clientData) {
        V8Value temp0 = MarshallingUtils.marshalInterfaceToJsValue((Object) authenticator, runtime);
        V8Value temp2 = MarshallingUtils.canonicalMapObjectToJsonValue(clientData, runtime);

        V8Array parameters = new V8Array(runtime);
        parameters.push(temp0);
        parameters.push(temp2);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "reregisterAuthenticator", parameters);
        parameters.release();
        if (null != temp0) { temp0.release(); }
        if (null != temp2) { temp2.release(); }

        final PromiseFuture<com.ts.mobile.sdk.AuthenticationResult, com.ts.mobile.sdk.AuthenticationError> retPromise = new PromiseFuture<com.ts.mobile.sdk.AuthenticationResult, com.ts.mobile.sdk.AuthenticationError>();

        MarshallingUtils.hookPromiseListener((V8Object) retVal, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {

            public void accept (Object result) {
                com.ts.mobile.sdk.AuthenticationResult temp2;
                temp2 = (com.ts.mobile.sdk.AuthenticationResult) MarshallingUtils.marshalJsValueToInterface((V8Object)result, com.ts.mobile.sdk.AuthenticationResult.class);

                if (null != result) { ((Releasable)result).release(); }

                retPromise.complete(temp2);

            }

            public void reject (Object error) {
                com.ts.mobile.sdk.AuthenticationError temp2;
                temp2 = (com.ts.mobile.sdk.AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object)error, com.ts.mobile.sdk.AuthenticationError.class);
                if (null != error) { ((Releasable)error).release(); }

                retPromise.reject (temp2);
            }

        });

        return retPromise;
    }

    /**
     * Differs from registerAuthenticator only in what the future yields: a Boolean read straight
     * from the JS result.
     */
    public PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> unregisterAuthenticator(
        @NonNull com.ts.mobile.sdk.ConfigurableAuthenticator authenticator,
        @Nullable java.util.Map<java.lang.String, java.lang.Object> clientData) {
        V8Value temp0 = MarshallingUtils.marshalInterfaceToJsValue((Object) authenticator, runtime);
        V8Value temp2 = MarshallingUtils.canonicalMapObjectToJsonValue(clientData, runtime);

        V8Array parameters = new V8Array(runtime);
        parameters.push(temp0);
        parameters.push(temp2);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "unregisterAuthenticator", parameters);
        parameters.release();
        if (null != temp0) { temp0.release(); }
        if (null != temp2) { temp2.release(); }

        final PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> retPromise = new PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError>();

        MarshallingUtils.hookPromiseListener((V8Object) retVal, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {

            public void accept (Object result) {
                java.lang.Boolean temp2;
                // A JS null result completes the future with a null Boolean rather than false.
                if (MarshallingUtils.isJsNull(result)) {
                    temp2 = null;
                } else {
                    // A boolean result arrives as a boxed value, not a handle, so there is nothing
                    // to release here.
                    temp2 = (java.lang.Boolean) result;
                }

                retPromise.complete(temp2);

            }

            public void reject (Object error) {
                com.ts.mobile.sdk.AuthenticationError temp2;
                temp2 = (com.ts.mobile.sdk.AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object)error, com.ts.mobile.sdk.AuthenticationError.class);
                if (null != error) { ((Releasable)error).release(); }

                retPromise.reject (temp2);
            }

        });

        return retPromise;
    }

    /**
     * Takes no arguments, so only the empty argument array needs releasing; the future yields the
     * Boolean from the JS promise.
     */
    public PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> requestRefreshAuthenticators() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "requestRefreshAuthenticators", parameters);
        parameters.release();

        final PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> retPromise = new PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError>();

        MarshallingUtils.hookPromiseListener((V8Object) retVal, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {

            public void accept (Object result) {
                java.lang.Boolean temp2;
                if (MarshallingUtils.isJsNull(result)) {
                    temp2 = null;
                } else {
                    temp2 = (java.lang.Boolean) result;
                }

                retPromise.complete(temp2);

            }

            public void reject (Object error) {
                com.ts.mobile.sdk.AuthenticationError temp2;
                temp2 = (com.ts.mobile.sdk.AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object)error, com.ts.mobile.sdk.AuthenticationError.class);
                if (null != error) { ((Releasable)error).release(); }

                retPromise.reject (temp2);
            }

        });

        return retPromise;
    }

    /**
     * Passes a single converted authenticator; otherwise it works like unregisterAuthenticator and
     * yields a Boolean.
     */
    public PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> setDefaultAuthenticator(
        @NonNull com.ts.mobile.sdk.ConfigurableAuthenticator authenticator) {
        V8Value temp0 = MarshallingUtils.marshalInterfaceToJsValue((Object) authenticator, runtime);

        V8Array parameters = new V8Array(runtime);
        parameters.push(temp0);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "setDefaultAuthenticator", parameters);
        parameters.release();
        if (null != temp0) { temp0.release(); }

        final PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> retPromise = new PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError>();

        MarshallingUtils.hookPromiseListener((V8Object) retVal, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {

            public void accept (Object result) {
                java.lang.Boolean temp2;
                if (MarshallingUtils.isJsNull(result)) {
                    temp2 = null;
                } else {
                    temp2 = (java.lang.Boolean) result;
                }

                retPromise.complete(temp2);

            }

            public void reject (Object error) {
                com.ts.mobile.sdk.AuthenticationError temp2;
                temp2 = (com.ts.mobile.sdk.AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object)error, com.ts.mobile.sdk.AuthenticationError.class);
                if (null != error) { ((Releasable)error).release(); }

                retPromise.reject (temp2);
            }

        });

        return retPromise;
    }

    /**
     * Runs synchronously and ignores the JS result, releasing it only if it is a handle.
     */
    public void finishSession() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "finishSession", parameters);
        parameters.release();

        if ( retVal instanceof Releasable ) {
            ((Releasable)retVal).release();
        }

    }

    /**
     * Converts the returned JS object to a Java UIContext before releasing its handle.
     */
    public com.ts.mobile.sdk.UIContext getUiContext() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getUiContext", parameters);
        parameters.release();
        com.ts.mobile.sdk.UIContext retListInt;
        retListInt = (com.ts.mobile.sdk.UIContext) MarshallingUtils.marshalJsValueToInterface ((V8Object)retVal, com.ts.mobile.sdk.UIContext.class);
        if (null != retVal) {
            ((Releasable)retVal).release();
        }
        return retListInt;
    }

}
