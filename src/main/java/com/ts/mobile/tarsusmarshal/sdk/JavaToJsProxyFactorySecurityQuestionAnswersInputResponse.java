/*
 * Builds the JavaScript prototype for a Java SecurityQuestionAnswersInputResponse, chained to that
 * class's shared prototype, with one getter that turns the Java list of question-and-answer pairs
 * into a JS array of wrapped objects.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.SecurityQuestionAndAnswer;
import com.ts.mobile.sdk.SecurityQuestionAnswersInputResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaToJsProxyFactorySecurityQuestionAnswersInputResponse extends JavaToJsProxyFactory<SecurityQuestionAnswersInputResponse> {
    @Override protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> properties = new HashMap<>();
        {
            properties.put("__proto__", MarshallingUtils.getPrototypeForClass("SecurityQuestionAnswersInputResponse", "com.ts.mobile.sdk", runtime));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getAnswers", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionAnswersInputResponse>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionAnswersInputResponse jvo, final V8Array parameters) {
                    List<SecurityQuestionAndAnswer> tmpreturn0 = jvo.getAnswers();
                    // A fresh V8Array is created on every call and returned, so the caller ends up
                    // holding its handle.
                    V8Array tmp = new V8Array(runtime);
                    // A null list yields an empty array rather than null, so scripts can always
                    // iterate the result; a list of two answers yields an array of length 2.
                    if (tmpreturn0 != null) {
                        for (SecurityQuestionAndAnswer loopVar0 : tmpreturn0) {
                            V8Value tmp1 = MarshallingUtils.marshalInterfaceToJsValue(loopVar0, runtime);
                            // After push the JS array keeps the element, so the local Java handle
                            // is released to avoid leaving one open handle per element.
                            tmp.push(tmp1);
                            if (tmp1 != null) {
                                tmp1.release();
                            }
                        }
                    }
                    return tmp;
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, properties);
    }
}
