/*
 * Exposes a JavaScript security-question step object held in a V8 runtime as a Java
 * SecurityQuestionStepDescription by forwarding each getter to the JS method of the same name.
 * Every call builds an empty V8 argument array, invokes the method through MarshallingUtils and
 * then releases the array. It then converts the result: JS null becomes Java null, numbers and
 * strings are cast, and the question array is rebuilt element by element into Java objects. The
 * proxy owns its own handle to the JS object, and every call runs against the runtime captured at
 * construction.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.SecurityQuestion;
import com.ts.mobile.sdk.SecurityQuestionStepDescription;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

public class JsToJavaProxySecurityQuestionStepDescription implements SecurityQuestionStepDescription, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * The handle is twinned so this proxy keeps the JS object reachable even after the caller
     * releases its own handle. The runtime is read from the same object, so later argument arrays
     * are created in that runtime.
     */
    public JsToJavaProxySecurityQuestionStepDescription(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public List<SecurityQuestion> getSecurityQuestions() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getSecurityQuestions", parameters);
        parameters.release();
        // A JS null yields null rather than an empty list, and an empty JS array yields an empty
        // LinkedList. Example: a JS array of three question objects produces a list of three
        // SecurityQuestion values in the same order.
        List<SecurityQuestion> result = MarshallingUtils.isJsNull(result_js) ? null : new LinkedList<SecurityQuestion>();
        if (result != null) {
            V8Array array = (V8Array) result_js;
            int length = array.length();
            for (int i=0;i<length;i++) {
                Object arrayItem_js = array.get(i);
                SecurityQuestion arrayItem_java = (SecurityQuestion) MarshallingUtils.marshalJsValueToInterface((V8Object) arrayItem_js, SecurityQuestion.class );
                result.add(arrayItem_java);
                // Each element handle is released as soon as it has been marshalled, and the array
                // handle is released after the loop, so this method keeps none of the handles it
                // received.
                if (arrayItem_js != null) {
                    ((Releasable) arrayItem_js).release();
                }
            }
            array.release();
        }
        return result;
    }

    @Override
    public Integer getMinAnswersNeeded() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getMinAnswersNeeded", parameters);
        parameters.release();
        // The cast requires the JS value to arrive as an Integer, so the JS method must return a
        // whole number in int range or null.
        Integer result = MarshallingUtils.isJsNull(result_js) ? null : ((Integer)result_js).intValue();
        return result;
    }

    @Override
    public Integer getMinAnswerLength() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getMinAnswerLength", parameters);
        parameters.release();
        Integer result = MarshallingUtils.isJsNull(result_js) ? null : ((Integer)result_js).intValue();
        return result;
    }

    @Override
    public Integer getMaxAnswerLength() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getMaxAnswerLength", parameters);
        parameters.release();
        Integer result = MarshallingUtils.isJsNull(result_js) ? null : ((Integer)result_js).intValue();
        return result;
    }

    @Override
    public String getStepTag() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getStepTag", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

}
