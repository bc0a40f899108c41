/*
 * Adapts a JavaScript session-message filter to the Java SessionMessageFilteringExtensionPoint
 * interface. filterMessage converts the session info and the message into JS values and calls the
 * JS method of the same name. It releases those argument handles at once, before the outcome of
 * the call is known. The JS method returns a promise: a listener maps its resolution to a Boolean
 * that completes the returned PromiseFuture, and its rejection to an AuthenticationError that
 * rejects it.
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
import com.ts.mobile.tarsusplugin.FilteredSessionExchangeRequest;
import com.ts.mobile.tarsusplugin.PluginSessionInfo;
import com.ts.mobile.tarsusplugin.SessionMessageFilteringExtensionPoint;

public class  JsToJavaProxySessionMessageFilteringExtensionPoint implements SessionMessageFilteringExtensionPoint, JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxySessionMessageFilteringExtensionPoint(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // filterMessage
    public PromiseFuture<Boolean, AuthenticationError> filterMessage(@NonNull PluginSessionInfo session, @NonNull FilteredSessionExchangeRequest message) {
        // Both converted arguments are temporary handles owned by this call, and each is released
        // right after the JS call returns.
        V8Value jsArg_session = MarshallingUtils.marshalInterfaceToJsValue(session, this.runtime);
        V8Value jsArg_message = MarshallingUtils.marshalInterfaceToJsValue(message, this.runtime);
        V8Array jsArgArr = new V8Array(this.runtime).push(jsArg_session).push(jsArg_message);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "filterMessage", jsArgArr);
        jsArgArr.release();
        if (jsArg_session != null) ((Releasable)jsArg_session).release();
        if (jsArg_message != null) ((Releasable)jsArg_message).release();
        final PromiseFuture<Boolean, AuthenticationError> retPromise = new PromiseFuture<>();
        // callResult is cast to V8Object because the JS method returns a promise object, and the
        // listener decides how the future ends.
        MarshallingUtils.hookPromiseListener((V8Object) callResult, new JsPromiseListener(){
                public void accept(Object callResult) {
                    // A resolved JS null completes the future with null rather than false. A
                    // boolean arrives as a Java Boolean and needs no release.
                    Boolean marshalledResult = MarshallingUtils.isJsNull(callResult) ? null : (Boolean)callResult;
                    retPromise.complete(marshalledResult);
                }
                public void reject(Object callResult) {
                    // The rejection value is converted to AuthenticationError while its handle is
                    // still live, then released, and only then is the future rejected.
                    AuthenticationError marshalledResult = (AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object) callResult, AuthenticationError.class);
                    if (callResult != null) ((Releasable)callResult).release();
                    retPromise.reject(marshalledResult);
                }
            });
        return retPromise;
    }

}
