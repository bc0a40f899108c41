/*
 * Bridges a JavaScript mobile-approve authenticator session in a J2V8 runtime to the Java
 * UIAuthenticatorSessionMobileApprove interface. Each Java method builds a V8Array of marshalled
 * arguments and calls the JS method of the same name on the held object through
 * MarshallingUtils.executeRaisingJSFunction. It then releases the native handles it allocated.
 * Besides the generic session calls, two methods pass lists of MobileApproveTarget to JS as arrays
 * of marshalled objects. promiseInput resolves to an input response typed around
 * MobileApproveInput and MobileApproveTarget.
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
import com.ts.mobile.sdk.MobileApproveInput;
import com.ts.mobile.sdk.MobileApproveOtp;
import com.ts.mobile.sdk.MobileApproveTarget;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.sdk.UIAuthenticatorSessionMobileApprove;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

public class JsToJavaProxyUIAuthenticatorSessionMobileApprove implements UIAuthenticatorSessionMobileApprove, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUIAuthenticatorSessionMobileApprove(V8Object underlying) {
        // Holding a twin keeps this proxy's handle valid even after the caller releases the
        // V8Object it passed in.
        underlyingObject = underlying.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public void setCreatedApprovalInfo(@Nullable List<MobileApproveTarget> createdTargets, @Nullable MobileApproveOtp otpInfo) {
        V8Array musObj_3 = new V8Array(runtime);
        if (createdTargets != null) {
            // Each target is marshalled, pushed into the JS array, and its Java handle is released
            // at once; the array keeps the JS value, so only the per-element handle is freed. A
            // null list becomes an empty array.
            for (MobileApproveTarget x : createdTargets) {
                V8Value musObj_4 = MarshallingUtils.marshalInterfaceToJsValue(x, runtime);
                musObj_3.push(musObj_4);
                if (musObj_4 != null) {
                    musObj_4.release();
                }
            }
        }
        // otpInfo may be null, and the release below is skipped when no V8 value was produced for
        // it.
        V8Value musObj_5 = MarshallingUtils.marshalInterfaceToJsValue(otpInfo, runtime);
        V8Array parameters = new V8Array(runtime).push(musObj_3).push(musObj_5);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setCreatedApprovalInfo", parameters);
        parameters.release();
        // Once the call has returned, the parameter array, the targets array and otpInfo's value
        // are independent handles, each freed separately.
        musObj_3.release();
        if (musObj_5 != null) {
            musObj_5.release();
        }
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }

    public void setAvailableTargets(@Nullable List<MobileApproveTarget> targets) {
        V8Array musObj_3 = new V8Array(runtime);
        if (targets != null) {
            for (MobileApproveTarget x : targets) {
                V8Value musObj_4 = MarshallingUtils.marshalInterfaceToJsValue(x, runtime);
                musObj_3.push(musObj_4);
                if (musObj_4 != null) {
                    musObj_4.release();
                }
            }
        }
        // Unlike setCreatedApprovalInfo, only the targets array is sent: two targets produce a
        // call with one argument holding a two-element array.
        V8Array parameters = new V8Array(runtime).push(musObj_3);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setAvailableTargets", parameters);
        parameters.release();
        musObj_3.release();
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }

    public void startSession(@NonNull AuthenticatorDescription authenticatorDescription, @NonNull AuthenticatorSessionMode mode, @Nullable PolicyAction action, @Nullable Map<String, Object> sessionData) {
        V8Value musObj_6 = MarshallingUtils.marshalInterfaceToJsValue(authenticatorDescription, runtime);
        V8Value musObj_8 = MarshallingUtils.marshalInterfaceToJsValue(action, runtime);
        V8Value musObj_9 = MarshallingUtils.canonicalMapObjectToJsonValue(sessionData, runtime);
        // The session mode travels as mode.ordinal(), so the JS side depends on the declaration
        // order of AuthenticatorSessionMode.
        V8Array parameters = new V8Array(runtime).push(musObj_6).push(mode.ordinal()).push(musObj_8).push(musObj_9);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startSession", parameters);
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
        // Whatever startSession returns in JS is ignored; releasing it here keeps no native handle
        // alive past the call.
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
        // Recoveries are pushed as ordinals in list order, and defaultRecovery is appended as the
        // third argument in the same form.
        if (availableRecoveries != null) {
            for (AuthenticationErrorRecovery x : availableRecoveries) {
                musObj_4.push(x.ordinal());
            }
        }
        V8Array musObj_5 = new V8Array(runtime).push(musObj_3).push(musObj_4).push(defaultRecovery.ordinal());
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseRecoveryForError", musObj_5);
        musObj_5.release();
        if (musObj_3 != null) {
            musObj_3.release();
        }
        musObj_4.release();
        PromiseFuture retPromise = new PromiseFuture<>();
        // The cast to V8Object means the JS method must return an object; the listener attached to
        // it decides how retPromise is completed.
        MarshallingUtils.hookPromiseListener((V8Object) result, new JsPromiseListener() {
            @Override
            public void accept(Object promiseResult) {
                // A resolved value of 1, for example, is unboxed as an Integer and passed to
                // AuthenticationErrorRecovery.valueOf(1), while a JS null completes the future
                // with null.
                AuthenticationErrorRecovery ret = ((MarshallingUtils.isJsNull(promiseResult)) ? null : AuthenticationErrorRecovery.valueOf((int) (Integer) promiseResult));
                retPromise.complete(ret);
            }

            @Override
            public void reject(Object promiseResult) {
                // A rejected promise only frees its reason when that reason is a native handle.
                if (promiseResult instanceof Releasable) {
                    ((Releasable) promiseResult).release();
                }
            }
        });
        return retPromise;
    }

    public PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<MobileApproveInput, MobileApproveTarget>>, Void> promiseInput() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseInput", parameters);
        parameters.release();
        PromiseFuture retPromise = new PromiseFuture<>();
        MarshallingUtils.hookPromiseListener((V8Object) result, new JsPromiseListener() {
            @Override
            public void accept(Object promiseResult) {
                // With a raw PromiseFuture and an unchecked cast, the nested generic type is never
                // verified; marshalJsValueToInterface is given only the InputOrControlResponse
                // class.
                InputOrControlResponse<TargetBasedAuthenticatorInput<MobileApproveInput, MobileApproveTarget>> x = (InputOrControlResponse<TargetBasedAuthenticatorInput<MobileApproveInput, MobileApproveTarget>>) MarshallingUtils.marshalJsValueToInterface((V8Object) promiseResult, InputOrControlResponse.class);
                // The resolved object is released after marshalling, since marshalling reads from
                // it; releasing it first would leave a dead handle.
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
        // endSession sends an empty argument array and frees any handle it gets back.
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }


}
