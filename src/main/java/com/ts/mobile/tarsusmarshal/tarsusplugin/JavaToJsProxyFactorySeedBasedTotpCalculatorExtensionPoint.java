/*
 * Lets script code use a Java SeedBasedTotpCalculatorExtensionPoint through two functions that
 * take no arguments. createSeedBasedTotpCalculator wraps the Java calculator with
 * marshalInterfaceToJsValue, so script code receives a V8 value it can call in turn. getHMACType
 * hands back the Java result unchanged.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.SeedBasedTotpCalculator;
import com.ts.mobile.tarsusplugin.SeedBasedTotpCalculatorExtensionPoint;

import java.util.HashMap;

public class JavaToJsProxyFactorySeedBasedTotpCalculatorExtensionPoint extends JavaToJsProxyFactory<SeedBasedTotpCalculatorExtensionPoint> {
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> prototypeMap = new HashMap<>();

        prototypeMap.put("createSeedBasedTotpCalculator", new V8Function(runtime,
                new JavaToJsProxyCallback<SeedBasedTotpCalculatorExtensionPoint>() {
            public Object invokeOnJavaObject(SeedBasedTotpCalculatorExtensionPoint javaObject, final V8Array parameters) {
                SeedBasedTotpCalculator returnValue = javaObject.createSeedBasedTotpCalculator();
                // The calculator is an interface object, so it must be marshaled into a V8 value
                // for this runtime before script code can use it.
                return MarshallingUtils.<SeedBasedTotpCalculator>marshalInterfaceToJsValue(returnValue, runtime);
            }
        }));
        prototypeMap.put("getHMACType", new V8Function(runtime,
                new JavaToJsProxyCallback<SeedBasedTotpCalculatorExtensionPoint>() {
            public Object invokeOnJavaObject(SeedBasedTotpCalculatorExtensionPoint javaObject, final V8Array parameters) {
                // No conversion is applied, and the callback returns whatever Java value
                // getHMACType yields.
                return javaObject.getHMACType();
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, prototypeMap);
    }
}
