/*
 * Builds the JavaScript prototype for a Java SecurityQuestionAnswer, chained to the shared
 * SecurityQuestionAnswer prototype, with a single getter that returns the answer text.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.SecurityQuestionAnswer;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactorySecurityQuestionAnswer extends JavaToJsProxyFactory<SecurityQuestionAnswer> {
    @Override protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> properties = new HashMap<>();
        {
            properties.put("__proto__", MarshallingUtils.getPrototypeForClass("SecurityQuestionAnswer", "com.ts.mobile.sdk", runtime));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getAnswerText", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionAnswer>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionAnswer jvo, final V8Array parameters) {
                    // The text is returned as the raw Java String, with no wrapping and no checks
                    // in this callback.
                    return jvo.getAnswerText();
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, properties);
    }
}
