/*
 * Exposes a Java FingerprintInput to scripts in a V8 runtime as getter and setter pairs for its
 * prompt, its cancel and fallback button titles, and its fallback control request type.
 * createPrototype registers one V8Function per name in a map and turns the map into a single
 * V8Object whose __proto__ is the FingerprintInput class prototype. Strings pass through
 * unchanged, while the enum crosses as its ordinal number. Setters return 0 to the script rather
 * than any value from the Java object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.FingerprintInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

/**
 * Implementation for FingerprintInput functions
 */

public class JavaToJsProxyFactoryFingerprintInput extends JavaToJsProxyFactory<FingerprintInput> {
    protected V8Object createPrototype(final V8 runtime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("FingerprintInput", "com.ts.mobile.sdk", runtime));
        {
            map.put("getPrompt", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintInput>() {
                public Object invokeOnJavaObject(FingerprintInput javaObject, V8Array parameters) {
                    // Getters return the Java value unconverted, relying on J2V8 to map a String
                    // to a JS string.
                    return javaObject.getPrompt();

                }
            }));
        }
        {
            map.put("setPrompt", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintInput>() {
                public Object invokeOnJavaObject(FingerprintInput javaObject, V8Array parameters) {
                    // A JS value for which isJsNull reports true becomes Java null. Anything else
                    // is cast to String, so a number or object argument throws ClassCastException
                    // inside the callback.
                    Object prompt0 = parameters.get(0);
                    javaObject.setPrompt(MarshallingUtils.isJsNull(prompt0) ? null : (String) prompt0);
                    return 0;
                }
            }));
        }
        {
            map.put("getCancelButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintInput>() {
                public Object invokeOnJavaObject(FingerprintInput javaObject, V8Array parameters) {
                    return javaObject.getCancelButtonTitle();

                }
            }));
        }
        {
            map.put("setCancelButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintInput>() {
                public Object invokeOnJavaObject(FingerprintInput javaObject, V8Array parameters) {
                    Object cancelButtonTitle0 = parameters.get(0);
                    javaObject.setCancelButtonTitle(MarshallingUtils.isJsNull(cancelButtonTitle0) ? null : (String) cancelButtonTitle0);
                    return 0;
                }
            }));
        }
        {
            map.put("getFallbackButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintInput>() {
                public Object invokeOnJavaObject(FingerprintInput javaObject, V8Array parameters) {
                    return javaObject.getFallbackButtonTitle();

                }
            }));
        }
        {
            map.put("setFallbackButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintInput>() {
                public Object invokeOnJavaObject(FingerprintInput javaObject, V8Array parameters) {
                    Object fallbackButtonTitle0 = parameters.get(0);
                    javaObject.setFallbackButtonTitle(MarshallingUtils.isJsNull(fallbackButtonTitle0) ? null : (String) fallbackButtonTitle0);
                    return 0;
                }
            }));
        }
        {
            map.put("getFallbackControlRequestType", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintInput>() {
                public Object invokeOnJavaObject(FingerprintInput javaObject, V8Array parameters) {
                    // Enums travel as their ordinal, so the third constant reaches the script as
                    // 2. A null type becomes null rather than an exception from ordinal().
                    return javaObject.getFallbackControlRequestType() == null ? null : javaObject.getFallbackControlRequestType().ordinal();

                }
            }));
        }
        {
            map.put("setFallbackControlRequestType", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintInput>() {
                public Object invokeOnJavaObject(FingerprintInput javaObject, V8Array parameters) {
                    Object fallbackControlRequestType0 = parameters.get(0);
                    // The script's number must come back as an Integer before it is handed to
                    // ControlRequestType.valueOf. A value that J2V8 returns as a Double, such as
                    // 1.5, fails the cast.
                    javaObject.setFallbackControlRequestType(MarshallingUtils.isJsNull(fallbackControlRequestType0) ? null : ControlRequestType.valueOf((Integer) fallbackControlRequestType0));
                    return 0;
                }
            }));
        }
        // Each block above differs only in its name and the accessor it calls, so adding a
        // property means adding one more map.put block before this conversion.
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
