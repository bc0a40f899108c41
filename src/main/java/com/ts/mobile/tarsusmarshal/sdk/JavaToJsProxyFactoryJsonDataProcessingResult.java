/*
 * Exposes the continue-processing flag of a Java JsonDataProcessingResult to scripts in a V8
 * runtime as a getter and setter. Both V8Functions sit in a map with a __proto__ link to the
 * JsonDataProcessingResult class prototype, and the map is converted into one V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.JsonDataProcessingResult;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

/**
 * Implementation for JsonDataProcessingResult functions
 */

public class JavaToJsProxyFactoryJsonDataProcessingResult extends JavaToJsProxyFactory<JsonDataProcessingResult> {
    protected V8Object createPrototype(final V8 runtime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("JsonDataProcessingResult", "com.ts.mobile.sdk", runtime));
        {
            map.put("getContinueProcessing", new V8Function(runtime, new JavaToJsProxyCallback<JsonDataProcessingResult>() {
                public Object invokeOnJavaObject(JsonDataProcessingResult javaObject, V8Array parameters) {
                    return javaObject.getContinueProcessing();

                }
            }));
        }
        {
            map.put("setContinueProcessing", new V8Function(runtime, new JavaToJsProxyCallback<JsonDataProcessingResult>() {
                public Object invokeOnJavaObject(JsonDataProcessingResult javaObject, V8Array parameters) {
                    Object continueProcessing0 = parameters.get(0);
                    // The flag is cast to Boolean, so JS true or false passes, but a number such
                    // as 1 is not coerced and throws ClassCastException. A value that isJsNull
                    // accepts becomes null.
                    javaObject.setContinueProcessing(MarshallingUtils.isJsNull(continueProcessing0) ? null : (Boolean) continueProcessing0);
                    // The setter returns 0, not the new flag.
                    return 0;
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
