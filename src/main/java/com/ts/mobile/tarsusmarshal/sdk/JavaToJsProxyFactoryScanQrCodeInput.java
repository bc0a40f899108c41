/*
 * Builds the JavaScript prototype for a Java ScanQrCodeInput, exposing its QR code result through
 * one getter and one setter and chaining to the shared ScanQrCodeInput prototype. Unlike plain
 * values, the result crosses the boundary in both directions as a wrapped interface object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.QrCodeResult;
import com.ts.mobile.sdk.ScanQrCodeInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryScanQrCodeInput extends JavaToJsProxyFactory<ScanQrCodeInput> {
    @Override protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> properties = new HashMap<>();
        {
            properties.put("__proto__", MarshallingUtils.getPrototypeForClass("ScanQrCodeInput", "com.ts.mobile.sdk", runtime));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getQrCodeResult", new V8Function(runtime_, new JavaToJsProxyCallback<ScanQrCodeInput>() {
                @Override
                public Object invokeOnJavaObject(final ScanQrCodeInput jvo, final V8Array parameters) {
                    // The Java QrCodeResult is wrapped by marshalInterfaceToJsValue, so scripts
                    // receive a JS value rather than a raw Java reference.
                    return MarshallingUtils.marshalInterfaceToJsValue(jvo.getQrCodeResult(), runtime);
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("setQrCodeResult", new V8Function(runtime_, new JavaToJsProxyCallback<ScanQrCodeInput>() {
                @Override
                public Object invokeOnJavaObject(final ScanQrCodeInput jvo, final V8Array parameters) {
                    Object param_qrCodeResult = parameters.get(0);
                    // The JS argument must be a V8Object or null, since it is cast before
                    // marshalJsValueToInterface turns it into a QrCodeResult.
                    jvo.setQrCodeResult((QrCodeResult) MarshallingUtils.marshalJsValueToInterface((V8Object) param_qrCodeResult, QrCodeResult.class));
                    // The argument's native handle is released only after the setter has received
                    // the marshalled value; the null check keeps the Releasable cast from failing.
                    if (param_qrCodeResult != null) {
                        ((Releasable) param_qrCodeResult).release();
                    }
                    return 0;
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, properties);
    }
}
