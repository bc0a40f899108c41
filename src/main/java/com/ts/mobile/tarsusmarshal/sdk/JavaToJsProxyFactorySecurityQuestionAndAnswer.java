/*
 * Builds the JavaScript prototype for a Java SecurityQuestionAndAnswer, chained to the shared
 * prototype of that class. It pairs a question with its answer: the two nested objects are wrapped
 * into JS values with marshalInterfaceToJsValue, while the removal flag is returned as a plain
 * value. No callback here lets scripts change the pair.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.SecurityQuestionAndAnswer;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactorySecurityQuestionAndAnswer extends JavaToJsProxyFactory<SecurityQuestionAndAnswer> {
    @Override protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> properties = new HashMap<>();
        {
            properties.put("__proto__", MarshallingUtils.getPrototypeForClass("SecurityQuestionAndAnswer", "com.ts.mobile.sdk", runtime));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getQuestion", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionAndAnswer>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionAndAnswer jvo, final V8Array parameters) {
                    // The nested question is wrapped rather than returned directly, so scripts get
                    // an object they can call getters on; getAnswer below does the same for the
                    // answer.
                    return MarshallingUtils.marshalInterfaceToJsValue(jvo.getQuestion(), runtime);
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getAnswer", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionAndAnswer>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionAndAnswer jvo, final V8Array parameters) {
                    return MarshallingUtils.marshalInterfaceToJsValue(jvo.getAnswer(), runtime);
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getIsRemoved", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionAndAnswer>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionAndAnswer jvo, final V8Array parameters) {
                    // Unlike the other two getters, this result is returned without wrapping.
                    return jvo.getIsRemoved();
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, properties);
    }
}
