/*
 * Builds the JavaScript prototype for a Java QrCodeResult, giving scripts read-only access to the
 * code and its format; no setters are exposed. The functions and the __proto__ link are gathered
 * in a map, which V8ObjectUtils turns into one V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.QrCodeResult;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryQrCodeResult extends JavaToJsProxyFactory<QrCodeResult> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> functions = new HashMap<>();

        functions.put("__proto__", MarshallingUtils.getPrototypeForClass("QrCodeResult", "com.ts.mobile.sdk", runtime));

        // QrCodeResult::getQrCode
        functions.put("getQrCode", new V8Function(runtime, new JavaToJsProxyCallback<QrCodeResult>() {
            @Override
            public Object invokeOnJavaObject(QrCodeResult receiver, V8Array parameters) {
                return receiver.getQrCode();
            }
        }));

        // QrCodeResult::getQrCodeFormat
        functions.put("getQrCodeFormat", new V8Function(runtime, new JavaToJsProxyCallback<QrCodeResult>() {
            @Override
            public Object invokeOnJavaObject(QrCodeResult receiver, V8Array parameters) {
                // The format crosses as its enum ordinal, its declaration position, so the first
                // constant reaches JS as 0. Because ordinal is called directly, the format must
                // not be null.
                return receiver.getQrCodeFormat().ordinal();
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, functions); 
    }
}
