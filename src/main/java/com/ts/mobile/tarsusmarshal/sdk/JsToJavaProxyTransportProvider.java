/*
 * Adapts a JavaScript transport provider to the Java TransportProvider interface, turning its
 * promise-returning sendRequest into a PromiseFuture. The request is marshalled into a JS value
 * and passed to the JS function. The returned JS promise is hooked so that its resolution or
 * rejection is marshalled back and completes the Java future.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.TransportProvider;
import com.ts.mobile.sdk.TransportRequest;
import com.ts.mobile.sdk.TransportResponse;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTransportProvider implements TransportProvider, JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTransportProvider(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public PromiseFuture<TransportResponse, AuthenticationError> sendRequest(@NonNull TransportRequest request) {
        // The Java request is converted to a JS value first, because it must be pushed into a
        // V8Array as an argument.
        com.eclipsesource.v8.V8Value requestValue = MarshallingUtils.marshalInterfaceToJsValue(request, this.runtime);
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(requestValue);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"sendRequest", args);
        args.release();
        // The marshalled request handle is released once the call has returned; a null from the
        // marshaller is skipped.
        if(requestValue != null) {
            requestValue.release();
        }
        final PromiseFuture promise = new PromiseFuture<TransportResponse, AuthenticationError>();
        // The future is returned at once and completes later, when the listener sees the JS
        // promise settle; the cast expects the JS call to have returned an object.
        MarshallingUtils.hookPromiseListener((com.eclipsesource.v8.V8Object) jsResult, new JsPromiseListener() {
            @Override
            public void accept(Object resolveValue) {
                // A resolved value is converted into a TransportResponse before its handle is
                // released, and the converted value then completes the future.
                TransportResponse marshalledResult = (TransportResponse) MarshallingUtils.marshalJsValueToInterface( (com.eclipsesource.v8.V8Object) resolveValue, TransportResponse.class );
                if(resolveValue != null) {
                    ((Releasable)resolveValue).release();
                }
                promise.complete(marshalledResult);
            }
            @Override
            public void reject(Object rejectValue) {
                // A rejection value is converted into an AuthenticationError in the same way and
                // rejects the future.
                AuthenticationError marshalledReject = (AuthenticationError) MarshallingUtils.marshalJsValueToInterface( (com.eclipsesource.v8.V8Object) rejectValue, AuthenticationError.class );
                if(rejectValue != null) {
                    ((Releasable)rejectValue).release();
                }
                promise.reject(marshalledReject);
            }
        });
        return promise;
    }
}
