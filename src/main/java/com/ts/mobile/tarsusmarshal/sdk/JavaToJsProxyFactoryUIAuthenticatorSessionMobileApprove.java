/*
 * Builds the JavaScript prototype through which script code drives a Java
 * UIAuthenticatorSessionMobileApprove. createPrototype wraps each session method in a V8Function,
 * stores it in a map under its JS name, and turns the map into one V8Object. When script calls a
 * method, its callback reads the V8Array of arguments by position and converts objects, arrays and
 * numeric enum codes into Java values with MarshallingUtils. It then calls the matching method on
 * the bound Java object and releases the V8 handles it took. Methods with no Java result return 0,
 * while promiseRecoveryForError and promiseInput return a JsPromise at once and settle it later
 * from an ObservableFuture listener.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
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
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Supplies the base JavaToJsProxyFactory with a prototype typed to the mobile-approve session
 * interface.
 */
public class JavaToJsProxyFactoryUIAuthenticatorSessionMobileApprove extends JavaToJsProxyFactory<UIAuthenticatorSessionMobileApprove> {

    @Override
    protected V8Object createPrototype(V8 runtime) {
        // Keys are the property names script calls, so each must match the JS method name exactly
        // or the call finds no function on the prototype.
        Map<String, V8Function> methods = new HashMap<String, V8Function>();
        V8Function function;

        function = new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSessionMobileApprove>() {
            @Override
            public Object invokeOnJavaObject(UIAuthenticatorSessionMobileApprove javaObj, V8Array parameters) {
                // Arguments are read by position: 0 is the target list and 1 is the OTP object.
                Object param_0 = parameters.get(0);
                Object param_1 = parameters.get(1);

                // A JS null list stays null and reaches setCreatedApprovalInfo as null, not as an
                // empty list; any non-null value must be a V8Array or the cast below throws.
                LinkedList<MobileApproveTarget> targets_0 = null;
                if (!MarshallingUtils.isJsNull(param_0)) {
                    targets_0 = new LinkedList<MobileApproveTarget>();
                }
                if (targets_0 != null) {
                    V8Array parameterArray = (V8Array) param_0;
                    // Each element is converted to a MobileApproveTarget and its handle is
                    // released straight after, so an array of 3 targets yields a 3-entry
                    // LinkedList in the same order, with 3 releases.
                    for (int i = 0, len = parameterArray.length(); i < len; i++) {
                        Object itemObj = parameterArray.get(i);
                        targets_0.add((MobileApproveTarget) MarshallingUtils
                                .marshalJsValueToInterface((V8Object) itemObj,
                                        MobileApproveTarget.class));
                        if (itemObj != null) {
                            ((Releasable) itemObj).release();
                        }
                    }
                }

                MobileApproveOtp otp_1 = (com.ts.mobile.sdk.MobileApproveOtp) MarshallingUtils
                        .marshalJsValueToInterface((V8Object) param_1,
                                com.ts.mobile.sdk.MobileApproveOtp.class);

                // Called before param_1 is released, so the OTP handle is still open while it is
                // marshalled and passed on.
                javaObj.setCreatedApprovalInfo(targets_0, otp_1);

                if (param_1 != null) {
                    ((Releasable) param_1).release();
                }
                // setCreatedApprovalInfo has no result, so JS receives 0.
                return 0;
            }
        });
        methods.put("setCreatedApprovalInfo", function);

        function = new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSessionMobileApprove>() {
            @Override
            public Object invokeOnJavaObject(UIAuthenticatorSessionMobileApprove javaObj, V8Array parameters) {
                Object param_0 = parameters.get(0);

                // Same conversion as in setCreatedApprovalInfo: JS null gives a null list, and an
                // empty array gives an empty list.
                LinkedList<MobileApproveTarget> targets_0 = null;
                if (!MarshallingUtils.isJsNull(param_0)) {
                    targets_0 = new LinkedList<MobileApproveTarget>();
                }
                if (targets_0 != null) {
                    V8Array parameterArray = (V8Array) param_0;
                    for (int i = 0, len = parameterArray.length(); i < len; i++) {
                        Object itemObj = parameterArray.get(i);
                        targets_0.add((MobileApproveTarget) MarshallingUtils
                                .marshalJsValueToInterface((V8Object) itemObj,
                                        MobileApproveTarget.class));
                        if (itemObj != null) {
                            ((Releasable) itemObj).release();
                        }
                    }
                }

                javaObj.setAvailableTargets(targets_0);

                return 0;
            }
        });
        methods.put("setAvailableTargets", function);

        function = new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSessionMobileApprove>() {
            @Override
            public Object invokeOnJavaObject(UIAuthenticatorSessionMobileApprove javaObj, V8Array parameters) {
                // Positions are 0 description, 1 numeric session mode, 2 policy action, and 3 a JS
                // object that canonicalMapJsValueToObject converts for the last startSession
                // argument.
                Object param_0 = parameters.get(0);
                Object param_1 = parameters.get(1);
                Object param_2 = parameters.get(2);
                Object param_3 = parameters.get(3);

                AuthenticatorDescription description_0 = (com.ts.mobile.sdk.AuthenticatorDescription) MarshallingUtils
                        .marshalJsValueToInterface((V8Object) param_0,
                                com.ts.mobile.sdk.AuthenticatorDescription.class);

                // The mode arrives as a number; JS null gives a null mode, and any other value
                // must be an Integer or the cast throws.
                AuthenticatorSessionMode mode_1 = MarshallingUtils.isJsNull(param_1) ? null
                        : com.ts.mobile.sdk.AuthenticatorSessionMode.valueOf((Integer) param_1);

                PolicyAction action_2 = (com.ts.mobile.sdk.PolicyAction) MarshallingUtils
                        .marshalJsValueToInterface((V8Object) param_2,
                                com.ts.mobile.sdk.PolicyAction.class);

                javaObj.startSession(description_0, mode_1, action_2,
                        MarshallingUtils.canonicalMapJsValueToObject((V8Object) param_3));

                // param_1 is a plain number rather than a handle, so only the three object
                // arguments are released, and only after startSession returns.
                if (param_0 != null) {
                    ((Releasable) param_0).release();
                }
                if (param_2 != null) {
                    ((Releasable) param_2).release();
                }
                if (param_3 != null) {
                    ((Releasable) param_3).release();
                }
                return 0;
            }
        });
        methods.put("startSession", function);

        function = new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSessionMobileApprove>() {
            @Override
            public Object invokeOnJavaObject(UIAuthenticatorSessionMobileApprove javaObj, V8Array parameters) {
                // Reads no arguments and forwards the call; JS gets 0 back.
                javaObj.changeSessionModeToRegistrationAfterExpiration();
                return 0;
            }
        });
        methods.put("changeSessionModeToRegistrationAfterExpiration", function);

        function = new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSessionMobileApprove>() {
            @Override
            public Object invokeOnJavaObject(UIAuthenticatorSessionMobileApprove javaObj, V8Array parameters) {
                Object param_0 = parameters.get(0);
                Object param_1 = parameters.get(1);
                Object param_2 = parameters.get(2);

                // param_1 holds numeric recovery codes; a null element becomes a null entry, so
                // [1, null] yields a two-entry list whose second entry is null.
                LinkedList<AuthenticationErrorRecovery> recoveries_1 = null;
                if (!MarshallingUtils.isJsNull(param_1)) {
                    recoveries_1 = new LinkedList<AuthenticationErrorRecovery>();
                }
                if (recoveries_1 != null) {
                    V8Array parameterArray = (V8Array) param_1;
                    for (int i = 0, len = parameterArray.length(); i < len; i++) {
                        Object itemObj = parameterArray.get(i);
                        recoveries_1.add(MarshallingUtils.isJsNull(itemObj)
                                ? null
                                : com.ts.mobile.sdk.AuthenticationErrorRecovery.valueOf((Integer) itemObj));
                    }
                }

                // The default recovery is optional: JS null leaves it null.
                AuthenticationErrorRecovery defaultRecovery_2 = null;
                if (!MarshallingUtils.isJsNull(param_2)) {
                    defaultRecovery_2 = com.ts.mobile.sdk.AuthenticationErrorRecovery.valueOf((Integer) param_2);
                }

                // The promise is created before the session is asked, so its JS object can be
                // returned at once while the answer arrives later through the listener.
                final JsPromise retPromise = new JsPromise(runtime);
                ObservableFuture<AuthenticationErrorRecovery, Void> observableFuture = javaObj.promiseRecoveryForError(
                        (com.ts.mobile.sdk.AuthenticationError) MarshallingUtils
                                .marshalJsValueToInterface((V8Object) param_0,
                                        com.ts.mobile.sdk.AuthenticationError.class),
                        recoveries_1, defaultRecovery_2);
                observableFuture.addListener(new ObservableFuture.Listener<com.ts.mobile.sdk.AuthenticationErrorRecovery, java.lang.Void>() {
                    @Override
                    public void onComplete(com.ts.mobile.sdk.AuthenticationErrorRecovery result) {
                        // The chosen recovery goes back to JS as its ordinal, so the third enum
                        // constant arrives as 2.
                        int retVal = result.ordinal();
                        retPromise.accept(retVal);
                    }

                    @Override
                    public void onReject(java.lang.Void error) {
                    }

                });

                // Released only after promiseRecoveryForError returns, because the error is
                // marshalled from this handle inside the call's arguments.
                if (param_0 != null) {
                    ((Releasable) param_0).release();
                }

                // Returned still pending; JS waits on it until onComplete calls accept.
                Object returnObj = retPromise.getV8Object();
                return returnObj;
            }
        });
        methods.put("promiseRecoveryForError", function);

        function = new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSessionMobileApprove>() {
            @Override
            public Object invokeOnJavaObject(UIAuthenticatorSessionMobileApprove javaObj, V8Array parameters) {
                // promiseInput reads no arguments; the promise is returned pending and is settled
                // when the session's future completes.
                final JsPromise retPromise = new JsPromise(runtime);
                ObservableFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<MobileApproveInput, MobileApproveTarget>>, Void> observableFuture = javaObj
                        .promiseInput();
                observableFuture.addListener(
                        new ObservableFuture.Listener<InputOrControlResponse<TargetBasedAuthenticatorInput<MobileApproveInput, MobileApproveTarget>>, java.lang.Void>() {
                            @Override
                            public void onComplete(
                                    InputOrControlResponse<TargetBasedAuthenticatorInput<MobileApproveInput, MobileApproveTarget>> result) {
                                // The response is marshalled into a new V8 value and handed to the
                                // promise, then released because this callback created it.
                                V8Value retVal = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
                                retPromise.accept(retVal);
                                if (retVal != null) {
                                    retVal.release();
                                }
                            }

                            @Override
                            public void onReject(java.lang.Void error) {
                            }

                        });

                Object returnObj = retPromise.getV8Object();
                return returnObj;
            }
        });
        methods.put("promiseInput", function);

        function = new V8Function(runtime, new JavaToJsProxyCallback<UIAuthenticatorSessionMobileApprove>() {
            @Override
            public Object invokeOnJavaObject(UIAuthenticatorSessionMobileApprove javaObj, V8Array parameters) {
                // Forwards the end of the session; JS gets 0.
                javaObj.endSession();
                return 0;
            }
        });
        methods.put("endSession", function);

        // Turns the map into a V8Object with one function property per entry, which the base
        // factory uses as the prototype.
        Object prototypeObj = V8ObjectUtils.toV8Object(runtime, methods);

        return (V8Object) prototypeObj;
    }
}
