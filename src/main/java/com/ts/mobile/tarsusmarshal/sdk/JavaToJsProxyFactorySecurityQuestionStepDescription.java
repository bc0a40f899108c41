/*
 * Builds the JavaScript prototype for a Java SecurityQuestionStepDescription, giving scripts
 * read-only access to the questions of a security-question step and to its answer limits. No
 * __proto__ link is set. The question list is converted element by element into a JS array of
 * wrapped SecurityQuestion objects, while the counts, lengths and step tag are returned as the
 * Java values they are.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.SecurityQuestion;
import com.ts.mobile.sdk.SecurityQuestionStepDescription;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaToJsProxyFactorySecurityQuestionStepDescription extends JavaToJsProxyFactory<SecurityQuestionStepDescription> {
    @Override protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> properties = new HashMap<>();
        {
            final V8 runtime_ = runtime;
            properties.put("getSecurityQuestions", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionStepDescription>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionStepDescription jvo, final V8Array parameters) {
                    List<SecurityQuestion> tmpreturn0 = jvo.getSecurityQuestions();
                    // A new JS array is built on each call; a null list from Java produces an
                    // empty array, so scripts receive an array here rather than null.
                    V8Array tmp = new V8Array(runtime);
                    if (tmpreturn0 != null) {
                        for (SecurityQuestion loopVar0 : tmpreturn0) {
                            // Each question is wrapped, pushed and then has its local handle
                            // released; with three questions the array ends at length 3 and no
                            // per-element handles stay open.
                            V8Value tmp1 = MarshallingUtils.marshalInterfaceToJsValue(loopVar0, runtime);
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
        {
            final V8 runtime_ = runtime;
            properties.put("getMinAnswersNeeded", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionStepDescription>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionStepDescription jvo, final V8Array parameters) {
                    // The minimum number of answers is returned unchanged; this callback does not
                    // compare it with the size of the question list.
                    return jvo.getMinAnswersNeeded();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getMinAnswerLength", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionStepDescription>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionStepDescription jvo, final V8Array parameters) {
                    // The length bounds are passed through as they are; nothing here checks that
                    // the minimum is at most the maximum.
                    return jvo.getMinAnswerLength();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getMaxAnswerLength", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionStepDescription>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionStepDescription jvo, final V8Array parameters) {
                    return jvo.getMaxAnswerLength();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getStepTag", new V8Function(runtime_, new JavaToJsProxyCallback<SecurityQuestionStepDescription>() {
                @Override
                public Object invokeOnJavaObject(final SecurityQuestionStepDescription jvo, final V8Array parameters) {
                    // The step tag is returned as the Java object reports it.
                    return jvo.getStepTag();
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, properties);
    }
}
