/*
 * Builds a JavaScript prototype exposing three read-only getters of a Java SecurityQuestion: its
 * id, its text and whether it has been answered. No __proto__ entry is set and no setters are
 * offered, so scripts can read the question through this object but cannot change it.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.SecurityQuestion;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactorySecurityQuestion extends JavaToJsProxyFactory<SecurityQuestion> {
    @Override protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> properties = new HashMap<>();
        {
            final V8 runtime_ = runtime;
            properties.put("getSecurityQuestionId", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestion>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestion jvo, final V8Array parameters) {
                    // Each getter ignores its JS arguments and returns the Java value unchanged.
                    return jvo.getSecurityQuestionId();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getSecurityQuestionText", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestion>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestion jvo, final V8Array parameters) {
                    return jvo.getSecurityQuestionText();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getAnswered", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestion>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestion jvo, final V8Array parameters) {
                    // The answered flag is passed back as the Java object reports it, with no
                    // conversion in this callback.
                    return jvo.getAnswered();
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, properties);
    }
}
