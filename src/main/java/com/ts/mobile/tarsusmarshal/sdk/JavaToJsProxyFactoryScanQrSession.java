/*
 * Builds the JavaScript prototype for a Java ScanQrSession, letting script code start and end a QR
 * scanning session and ask for the scanned response. No __proto__ entry is added, so the object
 * has no link to a shared prototype. Arguments from JS are marshalled into Java maps, interfaces
 * or enums, and their handles are released after use. getScanQrResponse is the one asynchronous
 * member: it answers with a JsPromise at once and settles it later from the ObservableFuture the
 * Java session returns.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.QrCodeFormat;
import com.ts.mobile.sdk.ScanQrCodeInput;
import com.ts.mobile.sdk.ScanQrSession;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryScanQrSession extends JavaToJsProxyFactory<ScanQrSession> {
    @Override protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> properties = new HashMap<>();
        {
            final V8 runtime_ = runtime;
            properties.put("startSession", new V8Function(runtime_, new JavaToJsProxyCallback<ScanQrSession>() {
                @Override
                public Object invokeOnJavaObject(final ScanQrSession jvo, final V8Array parameters) {
                    Object param_settingsBundle = parameters.get(0);
                    Object param_policyAction = parameters.get(1);
                    // The settings bundle becomes a Java map through canonicalMapJsValueToObject
                    // and the policy action is wrapped as a PolicyAction; both arguments are cast
                    // to V8Object first, so a non-object value throws ClassCastException.
                    jvo.startSession(MarshallingUtils.canonicalMapJsValueToObject((V8Object) param_settingsBundle), (PolicyAction) MarshallingUtils.marshalJsValueToInterface((V8Object) param_policyAction, PolicyAction.class));
                    // Both argument handles are released after startSession returns; marshalling
                    // happens while the call's arguments are evaluated, so releasing any earlier
                    // would hand the marshallers a released object.
                    if (param_settingsBundle != null) {
                        ((Releasable) param_settingsBundle).release();
                    }
                    if (param_policyAction != null) {
                        ((Releasable) param_policyAction).release();
                    }
                    return 0;
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("endSession", new V8Function(runtime_, new JavaToJsProxyCallback<ScanQrSession>() {
                @Override
                public Object invokeOnJavaObject(final ScanQrSession jvo, final V8Array parameters) {
                    // endSession takes no arguments, and its JS result is 0.
                    jvo.endSession();
                    return 0;
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getScanQrResponse", new V8Function(runtime_, new JavaToJsProxyCallback<ScanQrSession>() {
                @Override
                public Object invokeOnJavaObject(final ScanQrSession jvo, final V8Array parameters) {
                    Object param_displayMessage = parameters.get(0);
                    if (MarshallingUtils.isJsNull(param_displayMessage)) {
                        param_displayMessage = null;
                    }
                    Object param_qrFormat = parameters.get(1);
                    final JsPromise retPromise = new JsPromise(runtime);
                    // The display message is nulled if isJsNull says so, and the format crosses as
                    // an Integer mapped by QrCodeFormat.valueOf, or becomes null for a JS null.
                    ObservableFuture<InputOrControlResponse<ScanQrCodeInput>, Void> future = jvo.getScanQrResponse((java.lang.String) param_displayMessage, MarshallingUtils.isJsNull(param_qrFormat) ? null : QrCodeFormat.valueOf((Integer) param_qrFormat));
                    // The listener connects the Java future to the JS promise: on completion the
                    // response is wrapped and passed to retPromise.accept.
                    future.addListener(new ObservableFuture.Listener<InputOrControlResponse<ScanQrCodeInput>, Void>() {
                        @Override public void onReject(final Void e) {
                        }
                        @Override public void onComplete(final InputOrControlResponse<ScanQrCodeInput> result) {
                            V8Value tmp = MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
                            retPromise.accept(tmp);
                            // The wrapped response's local handle is released once it has been
                            // passed to accept, so each completion leaves no open handle behind.
                            if (tmp != null) {
                                tmp.release();
                            }
                        }
                    });
                    // The promise's JS object is returned at once, before the future has
                    // necessarily completed, so scripts have to await it to get the response.
                    return retPromise.getV8Object();
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, properties);
    }
}
