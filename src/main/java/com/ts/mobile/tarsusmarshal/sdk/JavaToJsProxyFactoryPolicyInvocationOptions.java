/*
 * Builds the JavaScript prototype for a Java PolicyInvocationOptions, exposing its flow id to
 * scripts through a getter and a setter. The V8Function entries and a __proto__ link to the class
 * prototype are gathered in a map, which V8ObjectUtils turns into one V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.PolicyInvocationOptions;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryPolicyInvocationOptions extends JavaToJsProxyFactory<PolicyInvocationOptions> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> functions = new HashMap<>();

        functions.put("__proto__", MarshallingUtils.getPrototypeForClass("PolicyInvocationOptions", "com.ts.mobile.sdk", runtime));

        // PolicyInvocationOptions::getFlowId
        functions.put("getFlowId", new V8Function(runtime, new JavaToJsProxyCallback<PolicyInvocationOptions>() {
            @Override
            public Object invokeOnJavaObject(PolicyInvocationOptions receiver, V8Array parameters) {
                // The flow id is a String and crosses to JS unchanged.
                return receiver.getFlowId();
            }
        }));

        // PolicyInvocationOptions::setFlowId
        functions.put("setFlowId", new V8Function(runtime, new JavaToJsProxyCallback<PolicyInvocationOptions>() {
            @Override
            public Object invokeOnJavaObject(PolicyInvocationOptions receiver, V8Array parameters) {
                Object flowId = parameters.get(0);
                // JS null, as judged by isJsNull, stores Java null; any other value must already
                // be a String or the cast throws. The setter then answers 0.
                receiver.setFlowId((String)(MarshallingUtils.isJsNull(flowId) ? null : flowId));
                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, functions); 
    }
}
