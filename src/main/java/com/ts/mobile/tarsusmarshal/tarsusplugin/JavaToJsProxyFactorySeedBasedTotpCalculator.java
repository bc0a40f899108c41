/*
 * Bridges one Java calculation to script code. The prototype's only function takes a data string
 * and a hex-encoded key string, passes them to the Java SeedBasedTotpCalculator, and returns its
 * string result directly.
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

import java.util.HashMap;

public class JavaToJsProxyFactorySeedBasedTotpCalculator extends JavaToJsProxyFactory<SeedBasedTotpCalculator> {
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> prototypeMap = new HashMap<>();

        prototypeMap.put("calcHexStringEncodedHmacHashWithHexEncodedKey", new V8Function(runtime,
                new JavaToJsProxyCallback<SeedBasedTotpCalculator>() {
            @SuppressWarnings("checkstyle:avoidnestedblocks")
            public Object invokeOnJavaObject(SeedBasedTotpCalculator javaObject, final V8Array parameters) {
                Object thisArg;
                String parametersValue_data;
                thisArg = parameters.get(0);
                // JS null becomes Java null, and any non-string argument throws ClassCastException
                // on the cast. Both arguments are Java Strings, so there are no V8 handles to
                // release.
                parametersValue_data = (MarshallingUtils.isJsNull(thisArg) ? null : (String)thisArg);

                String parametersValue_hexKey;
                thisArg = parameters.get(1);
                parametersValue_hexKey = (MarshallingUtils.isJsNull(thisArg) ? null : (String)thisArg);

                // The parameter order is data first and key second, matching positions 0 and 1.
                String returnValue = javaObject.calcHexStringEncodedHmacHashWithHexEncodedKey(parametersValue_data, parametersValue_hexKey);
                return returnValue;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, prototypeMap);
    }
}
