/*
 * Builds the JavaScript prototype for AuthenticationActionParameterTargetSelection. It is chained
 * to the MarshallingUtils class prototype and has one function that returns the selection's
 * target. The target is marshalled as an interface value.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationActionParameterTargetSelection;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryAuthenticationActionParameterTargetSelection extends JavaToJsProxyFactory<AuthenticationActionParameterTargetSelection>  {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> protoProps = new HashMap<String, Object>();

        // Properties not defined here are resolved through the class prototype for this name and
        // package.
        protoProps.put("__proto__", MarshallingUtils.getPrototypeForClass("AuthenticationActionParameterTargetSelection", "com.ts.mobile.sdk", runtime));

        protoProps.put("getTarget", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationActionParameterTargetSelection>() {
            @Override
            public Object invokeOnJavaObject(final AuthenticationActionParameterTargetSelection javaObject, final V8Array parameters) {
                // The target is marshalled into a V8 value on each call rather than returned as
                // the raw Java object.
                return MarshallingUtils.marshalInterfaceToJsValue(javaObject.getTarget(), runtime);
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, protoProps);
    }
}
