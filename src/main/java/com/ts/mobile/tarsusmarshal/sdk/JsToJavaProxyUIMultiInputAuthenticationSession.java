/*
 * Exposes a JavaScript multi-input authentication session to Java through
 * UIMultiInputAuthenticationSession. Interface arguments are marshalled to V8 values, enums cross
 * as their ordinal integers, and lists become V8 arrays. Each method calls the same-named function
 * on the twinned object and releases what it allocated. The two promise methods,
 * promiseRecoveryForError and promiseInput, return a PromiseFuture at once and complete it when
 * the JS promise resolves. The generic parameters exist only on the Java side, because JS receives
 * plain marshalled values.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSessionMode;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.MultiInputStepDescription;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIMultiInputAuthenticationSession;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

/**
 * The unchecked suppression covers the cast of the erased InputOrControlResponse result in
 * promiseInput.
 */
@SuppressWarnings("unchecked")
public class JsToJavaProxyUIMultiInputAuthenticationSession<ResponseType extends InputResponseType, StepType extends MultiInputStepDescription> implements UIMultiInputAuthenticationSession<ResponseType, StepType>, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUIMultiInputAuthenticationSession(V8Object jsObject) {
        // the lifecycle of the V8Object belongs to the java Proxy object - and we take it over here
        this.underlyingObject = jsObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * The two indices are pushed directly as JS numbers; only the step description needs
     * marshalling and a later release.
     */
    public void setInputStep(@NonNull Integer inputIndex, @NonNull Integer inputTypeIndex, @NonNull StepType description) {
        V8Value arg2JsValue = MarshallingUtils.marshalInterfaceToJsValue(description, runtime);

        V8Array callArgs = new V8Array(runtime).push(inputIndex).push(inputTypeIndex).push(arg2JsValue);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setInputStep", callArgs);

        callArgs.release();

        if (arg2JsValue != null)
            arg2JsValue.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

    public void startSession(@NonNull AuthenticatorDescription descriptor, @NonNull AuthenticatorSessionMode sessionMode, @Nullable PolicyAction policyAction, @Nullable Map<String, Object> context) {
        V8Value arg0JsValue = MarshallingUtils.marshalInterfaceToJsValue(descriptor, runtime);
        V8Value arg2JsValue = MarshallingUtils.marshalInterfaceToJsValue(policyAction, runtime);
        V8Value arg3JsValue = MarshallingUtils.canonicalMapObjectToJsonValue(context, runtime);

        // sessionMode crosses as its ordinal, so the first declared constant arrives as 0 and the
        // second as 1. Reordering the enum changes what JS receives. A null sessionMode makes
        // ordinal() throw NullPointerException before any call is made.
        V8Array callArgs = new V8Array(runtime).push(arg0JsValue).push(sessionMode.ordinal()).push(arg2JsValue).push(arg3JsValue);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startSession", callArgs);

        callArgs.release();

        if (arg0JsValue != null)
            arg0JsValue.release();

        if (arg2JsValue != null)
            arg2JsValue.release();

        if (arg3JsValue != null)
            arg3JsValue.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

    /**
     * Takes no arguments and follows the same call-then-release pattern.
     */
    public void changeSessionModeToRegistrationAfterExpiration() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "changeSessionModeToRegistrationAfterExpiration", callArgs);
        callArgs.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

    public PromiseFuture<AuthenticationErrorRecovery, Void> promiseRecoveryForError(@NonNull AuthenticationError error, @NonNull List<AuthenticationErrorRecovery> allowedRecoveryActions, @NonNull AuthenticationErrorRecovery defaultRecoveryAction) {
        V8Value arg0JsValue = MarshallingUtils.marshalInterfaceToJsValue(error, runtime);
        // Recovery actions are sent as an array of ordinals: a list of the second and first
        // constants becomes [1, 0], and a null list becomes an empty array.
        V8Array arg1JsValue = new V8Array(runtime);

        if (allowedRecoveryActions != null) {
            for (AuthenticationErrorRecovery singleValue : allowedRecoveryActions)
                arg1JsValue.push(singleValue.ordinal());

        }

        // The default action is also sent as an ordinal integer.
        V8Array callArgs = new V8Array(runtime).push(arg0JsValue).push(arg1JsValue).push(defaultRecoveryAction.ordinal());

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseRecoveryForError", callArgs);

        callArgs.release();

        if (arg0JsValue != null)
            arg0JsValue.release();

        // This array is always created, so it is released unconditionally, unlike arg0JsValue,
        // whose marshalling may yield null.
        arg1JsValue.release();

        PromiseFuture<AuthenticationErrorRecovery, Void> promise = new PromiseFuture<AuthenticationErrorRecovery, Void>();
        MarshallingUtils.hookPromiseListener((V8Object) retObj, new JsPromiseListener() {
            @Override
            public void accept(Object returnValue) {
                // The resolved value is either JS null, which maps to null, or an ordinal integer
                // that is turned back into an enum constant through
                // AuthenticationErrorRecovery.valueOf. Nothing is released here, because an
                // Integer is not a V8 handle.
                AuthenticationErrorRecovery ret = MarshallingUtils.isJsNull(returnValue) ? null : AuthenticationErrorRecovery.valueOf((Integer) returnValue);
                promise.complete(ret);
            }

            @Override
            public void reject(Object error) {
                // rejections are ignored
            }
        });

        return promise;
    }

    public PromiseFuture<InputOrControlResponse<ResponseType>, Void> promiseInput() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseInput", callArgs);

        callArgs.release();

        PromiseFuture<InputOrControlResponse<ResponseType>, Void> promise = new PromiseFuture<InputOrControlResponse<ResponseType>, Void>();
        // The JS result must be a promise object; the listener completes the future only when that
        // promise resolves.
        MarshallingUtils.hookPromiseListener((V8Object) retObj, new JsPromiseListener() {
            @Override
            public void accept(Object returnValue) {
                // the response type argument is erased at runtime, so the raw result is cast
                InputOrControlResponse<ResponseType> ret = (InputOrControlResponse<ResponseType>) MarshallingUtils.marshalJsValueToInterface((V8Object) returnValue, InputOrControlResponse.class);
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

    public void endSession() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "endSession", callArgs);
        callArgs.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

}
