/*
 * Exposes a JavaScript camera acquisition step description as a Java
 * CameraAcquisitionStepDescription. getStepTag returns the JS string reply, or null when isJsNull
 * reports it as null. getAcquisitionChallenges turns a JS array of objects into a LinkedList of
 * JSONObjects. It converts each element with dictionaryToJson and then releases that element's V8
 * handle. Both methods allocate an empty V8Array of arguments and release it as soon as the JS
 * call returns.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.CameraAcquisitionStepDescription;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/** Proxy class wrapping a JavaScript CameraAcquisitionStepDescription within a casting JavaScript proxy allowing it to appear as an CameraAcquisitionStepDescription to the Java client */
public class JsToJavaProxyCameraAcquisitionStepDescription implements CameraAcquisitionStepDescription, JsMarshallingProxy {
    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;
    public JsToJavaProxyCameraAcquisitionStepDescription(com.eclipsesource.v8.V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }
    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public java.util.List<org.json.JSONObject> getAcquisitionChallenges()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getAcquisitionChallenges", vParams);
        vParams.release();
        java.util.List<org.json.JSONObject> res;
        // A null reply gives a null list, while an empty JS array gives an empty list.
        if (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes)) {
                res = null;
            }
        else {
                res = new java.util.LinkedList<org.json.JSONObject>();
            }
        if (res != null) {
                com.eclipsesource.v8.V8Array jsResArray = ((com.eclipsesource.v8.V8Array)jsRes);
                int arrayLength = jsResArray.length();
                // For an array of two challenge objects, two element handles are read and
                // converted, in order, into two JSONObjects. Both handles are then released,
                // leaving a list of size two.
                for (int i = 0; i < arrayLength; i++) {
                    Object arrayElem = jsResArray.get(i);
                    res.add(com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object) arrayElem));
                    // The release comes after conversion because dictionaryToJson reads from the
                    // handle. Every non-null element passes this check.
                    if (Object.class.isInstance(arrayElem)) {
                                ((com.eclipsesource.v8.Releasable)arrayElem).release();
                            }
                }
            }
        return res;
    }
    @Override
    public java.lang.String getStepTag()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getStepTag", vParams);
        vParams.release();
        java.lang.String res = (java.lang.String) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
}
