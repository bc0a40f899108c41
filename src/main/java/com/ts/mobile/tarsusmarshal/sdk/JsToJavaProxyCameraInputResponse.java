/*
 * Backs the Java CameraInputResponse class with a JavaScript object in a J2V8 runtime.
 * getAcquisitionResponse fetches a JS dictionary and converts it to a JSONObject.
 * setAcquisitionResponse converts a JSONObject into a V8 dictionary and passes it to the JS
 * setter. In both directions, the V8 handles each method creates or receives are released once the
 * data has crossed over.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/** Proxy class wrapping a JavaScript CameraInputResponse within a casting JavaScript proxy allowing it to appear as an CameraInputResponse to the Java client */
public class JsToJavaProxyCameraInputResponse extends CameraInputResponse  implements JsMarshallingProxy {
    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;
    public JsToJavaProxyCameraInputResponse(com.eclipsesource.v8.V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }
    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public org.json.JSONObject getAcquisitionResponse()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getAcquisitionResponse", vParams);
        vParams.release();
        // The reply handle is converted before it is released, since dictionaryToJson reads from
        // it.
        org.json.JSONObject res = com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object) jsRes);
        if (null != jsRes) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
        return res;
    }
    @Override
    public void setAcquisitionResponse(org.json.JSONObject param0) {
        // jsonToDictionary builds a new V8 value in this proxy's runtime. This method owns that
        // handle and releases it after the call.
        com.eclipsesource.v8.V8Value param0_instance = com.ts.mobile.tarsusmarshal.MarshallingUtils.jsonToDictionary(param0, runtime);
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime).push(param0_instance);
        Object jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setAcquisitionResponse", vParams);
        vParams.release();
        // The converted dictionary is released after vParams, once the JS setter has returned and
        // no longer needs it.
        if (param0_instance != null) {
                param0_instance.release();
            }
        if (jsRes instanceof com.eclipsesource.v8.Releasable) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
    }
}
