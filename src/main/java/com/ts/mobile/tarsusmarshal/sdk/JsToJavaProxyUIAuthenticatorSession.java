/*
 * Exposes a JavaScript authenticator session object held in a J2V8 runtime as a Java
 * UIAuthenticatorSession, forwarding each interface call to the JS method of the same name. Every
 * call marshals its Java arguments into V8 values and packs them into a V8Array. It then invokes
 * the method through MarshallingUtils.executeRaisingJSFunction and releases each native handle it
 * created. The two promise methods return a PromiseFuture that a JsPromiseListener completes once
 * the JS promise resolves, converting the resolved JS value back into a Java type.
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
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

public class JsToJavaProxyUIAuthenticatorSession<ResponseType extends InputResponseType> implements UIAuthenticatorSession<ResponseType>, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUIAuthenticatorSession(V8Object underlying) {
        // twin() gives this proxy its own handle to the same JS object, so the caller can release
        // the handle it passed in without invalidating underlyingObject; runtime is taken from
        // that handle for every later allocation.
        underlyingObject = underlying.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public void startSession(@NonNull AuthenticatorDescription authenticatorDescription, @NonNull AuthenticatorSessionMode mode, @Nullable PolicyAction action, @Nullable Map<String, Object> sessionData) {
        V8Value musObj_6 = MarshallingUtils.marshalInterfaceToJsValue(authenticatorDescription, runtime);
        V8Value musObj_8 = MarshallingUtils.marshalInterfaceToJsValue(action, runtime);
        V8Value musObj_9 = MarshallingUtils.canonicalMapObjectToJsonValue(sessionData, runtime);
        // mode crosses as its ordinal, so JS sees a plain number: the second declared
        // AuthenticatorSessionMode arrives as 1, and reordering the enum changes what JS receives.
        V8Array parameters = new V8Array(runtime).push(musObj_6).push(mode.ordinal()).push(musObj_8).push(musObj_9);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startSession", parameters);
        // The parameter array and each marshalled argument are separate native handles, so each is
        // released on its own; the null checks cover arguments for which marshalling produced no
        // V8 value.
        parameters.release();
        if (musObj_6 != null) {
            musObj_6.release();
        }
        if (musObj_8 != null) {
            musObj_8.release();
        }
        if (musObj_9 != null) {
            musObj_9.release();
        }
        // The JS return value is unused, but when it is a native handle it still has to be
        // released.
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }

    public void changeSessionModeToRegistrationAfterExpiration() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "changeSessionModeToRegistrationAfterExpiration", parameters);
        parameters.release();
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }

    public PromiseFuture<AuthenticationErrorRecovery, Void> promiseRecoveryForError(@NonNull AuthenticationError error, @NonNull List<AuthenticationErrorRecovery> availableRecoveries, @NonNull AuthenticationErrorRecovery defaultRecovery) {
        V8Value musObj_3 = MarshallingUtils.marshalInterfaceToJsValue(error, runtime);
        V8Array musObj_4 = new V8Array(runtime);
        // A null list is sent as an empty JS array, the same as an empty list; otherwise each
        // recovery is pushed as its ordinal, in list order.
        if (availableRecoveries != null) {
            for (AuthenticationErrorRecovery x : availableRecoveries) {
                musObj_4.push(x.ordinal());
            }
        }
        V8Array musObj_5 = new V8Array(runtime).push(musObj_3).push(musObj_4).push(defaultRecovery.ordinal());
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseRecoveryForError", musObj_5);
        // The argument handles are released as soon as the synchronous call returns; hooking the
        // returned promise afterwards needs none of them.
        musObj_5.release();
        if (musObj_3 != null) {
            musObj_3.release();
        }
        musObj_4.release();
        PromiseFuture retPromise = new PromiseFuture<>();
        MarshallingUtils.hookPromiseListener((V8Object) result, new JsPromiseListener() {
            @Override
            public void accept(Object promiseResult) {
                // A JS null completes the future with null; any other value must be a boxed
                // Integer, which is mapped back through AuthenticationErrorRecovery.valueOf(int).
                AuthenticationErrorRecovery ret = ((MarshallingUtils.isJsNull(promiseResult)) ? null : AuthenticationErrorRecovery.valueOf((int) (Integer) promiseResult));
                retPromise.complete(ret);
            }

            @Override
            public void reject(Object promiseResult) {
                // Rejection only frees the rejection value when it is a native handle; retPromise
                // is left untouched on this path.
                if (promiseResult instanceof Releasable) {
                    ((Releasable) promiseResult).release();
                }
            }
        });
        return retPromise;
    }

    public PromiseFuture<InputOrControlResponse<ResponseType>, Void> promiseInput() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseInput", parameters);
        parameters.release();
        PromiseFuture retPromise = new PromiseFuture<>();
        MarshallingUtils.hookPromiseListener((V8Object) result, new JsPromiseListener() {
            @Override
            public void accept(Object promiseResult) {
                // The resolved object is marshalled into an InputOrControlResponse before it is
                // released, because marshalling reads from that handle.
                InputOrControlResponse<ResponseType> x = (InputOrControlResponse<ResponseType>) MarshallingUtils.marshalJsValueToInterface((V8Object) promiseResult, InputOrControlResponse.class);
                if (promiseResult != null) {
                    ((Releasable) promiseResult).release();
                }
                retPromise.complete(x);
            }

            @Override
            public void reject(Object promiseResult) {
                if (promiseResult instanceof Releasable) {
                    ((Releasable) promiseResult).release();
                }
            }
        });
        return retPromise;
    }

    public void endSession() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "endSession", parameters);
        parameters.release();
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }


}
