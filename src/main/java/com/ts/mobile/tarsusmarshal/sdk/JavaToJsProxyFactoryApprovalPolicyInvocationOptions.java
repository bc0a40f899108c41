/*
 * Builds the JavaScript prototype for ApprovalPolicyInvocationOptions, chained to the class
 * prototype that MarshallingUtils supplies. It exposes the flow id through a getter that returns
 * the Java string, and through a setter. The setter stores Java null when script passes JavaScript
 * null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ApprovalPolicyInvocationOptions;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryApprovalPolicyInvocationOptions extends JavaToJsProxyFactory<ApprovalPolicyInvocationOptions>  {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> protoProps = new HashMap<String, Object>();

        // Property lookups missing here continue on the prototype found for this class name in
        // this package.
        protoProps.put("__proto__", MarshallingUtils.getPrototypeForClass("ApprovalPolicyInvocationOptions", "com.ts.mobile.sdk", runtime));

        protoProps.put("getFlowId", new V8Function(runtime, new JavaToJsProxyCallback<ApprovalPolicyInvocationOptions>() {
            @Override
            public Object invokeOnJavaObject(final ApprovalPolicyInvocationOptions javaObject, final V8Array parameters) {
                return javaObject.getFlowId();
            }
        }));

        protoProps.put("setFlowId", new V8Function(runtime, new JavaToJsProxyCallback<ApprovalPolicyInvocationOptions>() {
            @Override
            public Object invokeOnJavaObject(final ApprovalPolicyInvocationOptions javaObject, final V8Array parameters) {
                Object arg0 = parameters.get(0);
                // A JavaScript null becomes Java null. Other non-string values fail the String
                // cast with ClassCastException.
                javaObject.setFlowId((String) (MarshallingUtils.isJsNull(arg0) ? null : arg0));
                // The setter answers script with 0.
                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, protoProps);
    }
}
