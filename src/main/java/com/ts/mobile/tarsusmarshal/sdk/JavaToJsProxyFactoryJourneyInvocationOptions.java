/*
 * Exposes the flow id of a Java JourneyInvocationOptions to scripts in a V8 runtime as a getter
 * and setter pair. createPrototype puts both V8Functions and a __proto__ link to the
 * JourneyInvocationOptions class prototype into a map, then converts the map into one V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.JourneyInvocationOptions;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

/**
 * Implementation for JourneyInvocationOptions functions
 */

public class JavaToJsProxyFactoryJourneyInvocationOptions extends JavaToJsProxyFactory<JourneyInvocationOptions> {
    protected V8Object createPrototype(final V8 runtime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("JourneyInvocationOptions", "com.ts.mobile.sdk", runtime));
        {
            map.put("getFlowId", new V8Function(runtime, new JavaToJsProxyCallback<JourneyInvocationOptions>() {
                public Object invokeOnJavaObject(JourneyInvocationOptions javaObject, V8Array parameters) {
                    // The String is returned unconverted, for J2V8 to map to a JS string.
                    return javaObject.getFlowId();

                }
            }));
        }
        {
            map.put("setFlowId", new V8Function(runtime, new JavaToJsProxyCallback<JourneyInvocationOptions>() {
                public Object invokeOnJavaObject(JourneyInvocationOptions javaObject, V8Array parameters) {
                    Object flowId0 = parameters.get(0);
                    // A value that isJsNull accepts becomes null. Any other value must be a String
                    // or the cast throws ClassCastException, so setFlowId(42) fails rather than
                    // storing '42'.
                    javaObject.setFlowId(MarshallingUtils.isJsNull(flowId0) ? null : (String) flowId0);
                    return 0;
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
