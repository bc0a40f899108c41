/*
 * Lets Java code read an audio acquisition step whose data lives in a JavaScript object inside a
 * J2V8 runtime. Each getter calls the JS method of the same name with no arguments, releases the
 * argument array, and converts the result. A JS null becomes a Java null, a string is cast, and an
 * array of dictionaries becomes a list of JSONObject. The wrapped handle and its runtime are set
 * once in the constructor and shared by every call.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AudioAcquisitionStepDescription;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

public class JsToJavaProxyAudioAcquisitionStepDescription implements AudioAcquisitionStepDescription, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyAudioAcquisitionStepDescription(V8Object target) {
        // twin() gives this proxy its own handle to the same JS object, so the caller may release
        // target afterwards without invalidating underlyingObject.
        underlyingObject = target.twin();
        // The runtime is cached so each call can allocate its argument array in the same runtime
        // as the wrapped object.
        runtime = underlyingObject.getRuntime();
    }

    /**
     * This is the same handle every method here uses, so releasing it would break later calls on
     * this proxy.
     */
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }


    public java.util.List<org.json.JSONObject> getAcquisitionChallenges() {
        // The JS method takes no arguments, but the call still needs an argument array; it holds
        // native memory and is released right after the call.
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getAcquisitionChallenges", parameters);
        parameters.release();
        List<org.json.JSONObject> retList;
        // A JS null result yields a null list rather than an empty one, so callers can tell a
        // missing list from an empty list.
        if (MarshallingUtils.isJsNull(retVal)) {
            retList = null;
        } else {
            retList = new LinkedList<org.json.JSONObject>();
        }

        if (null != retList) {
            // Any non-null result is cast to V8Array, so each element is expected to be a
            // dictionary.
            V8Array arr1 = (V8Array) retVal;
            int arr1length = arr1.length();
            for (int i = 0; i < arr1length; i++) {
                Object temp2 = arr1.get(i);

                // Each element is converted to a JSONObject before its handle is released, and
                // order is kept: a JS result of [{a:1},{b:2}] gives a two-element list in that
                // order.
                retList.add(MarshallingUtils.dictionaryToJson((V8Object)temp2));

                if (null != temp2) {
                    ((Releasable)temp2).release();
                }

            }
            // The array handle is released only after every element has been read from it.
            arr1.release();
        }
        return retList;
    }

    public java.lang.String getPassphraseText() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getPassphraseText", parameters);
        parameters.release();
        java.lang.String retListInt;
        if (MarshallingUtils.isJsNull(retVal)) {
            retListInt = null;
        } else {
            // The cast expects the JS method to return a string and nothing else.
            retListInt = (java.lang.String) retVal;
        }
        return retListInt;
    }

    public java.lang.String getStepTag() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getStepTag", parameters);
        parameters.release();
        java.lang.String retListInt;
        if (MarshallingUtils.isJsNull(retVal)) {
            retListInt = null;
        } else {
            retListInt = (java.lang.String) retVal;
        }
        return retListInt;
    }

}
