/*
 * Lets Java code read and set an audio input response held in a JavaScript object in a J2V8
 * runtime. Both methods call the JS method of the same name through MarshallingUtils. The getter
 * converts the returned dictionary to a JSONObject, and the setter converts a JSONObject into a JS
 * dictionary before passing it.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AudioInputResponse;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyAudioInputResponse extends AudioInputResponse implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyAudioInputResponse(V8Object target) {
        // Takes a handle of its own, so the caller may release target independently.
        underlyingObject = target.twin();
        runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }


    public org.json.JSONObject getAcquisitionResponse() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getAcquisitionResponse", parameters);
        parameters.release();
        org.json.JSONObject retListInt;
        // The result is converted while its handle is still live and released only after the
        // JSONObject has been built.
        retListInt = MarshallingUtils.dictionaryToJson((V8Object)retVal);
        if (null != retVal) {
            ((Releasable)retVal).release();
        }
        return retListInt;
    }

    public void setAcquisitionResponse(org.json.JSONObject audioAcquisitionResponse) {
        // The JSON is rebuilt as a dictionary in this proxy's runtime, since a JS function can
        // only take values from its own runtime.
        V8Value temp0 = MarshallingUtils.jsonToDictionary(audioAcquisitionResponse, runtime);

        V8Array parameters = new V8Array(runtime);
        parameters.push(temp0);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "setAcquisitionResponse", parameters);
        parameters.release();
        // Pushing into the argument array does not hand over ownership in J2V8, so the converted
        // dictionary is released separately once the call is done.
        if (null != temp0) { temp0.release(); }

        // The setter's return value is not used; if it is a handle, it is released so its native
        // memory is freed.
        if ( retVal instanceof Releasable ) {
            ((Releasable)retVal).release();
        }

    }

}
