/*
 * Wraps a JavaScript object in a J2V8 runtime as a FidoAuthSuccessResponse and exposes its FIDO
 * response payload as a JSONObject. Reads call the JS getter and convert the returned dictionary
 * to JSON. Writes first convert the JSON to a JS dictionary and then pass it to the JS setter.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.FidoAuthSuccessResponse;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

import org.json.JSONObject;

import static com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.jsonToDictionary;

public class JsToJavaProxyFidoAuthSuccessResponse extends FidoAuthSuccessResponse implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyFidoAuthSuccessResponse (V8Object underlyingObject) {
        // The twinned handle keeps this proxy usable after the caller releases the handle it
        // passed in.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    // Implement JsMarshalling proxy interface
    public V8Object getUnderlyingJsObject() { return this.underlyingObject; }

    @Override
    public JSONObject getFidoResponse() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getFidoResponse", v8ParamArray);
        v8ParamArray.release();
        // Conversion to JSON reads through the handle, so it must happen before the release below.
        JSONObject __rval = dictionaryToJson((V8Object)rval);

        if (rval != null) {
            ((Releasable)rval).release();
        }
        return __rval;
    }

    @Override
    public void setFidoResponse(JSONObject param) {
        // The JSON is rebuilt as a JS dictionary in this runtime. That handle is released after
        // the call, separately from the argument array that held it.
        V8Value v8Param = jsonToDictionary(param, this.runtime);
        V8Array v8ParamArray = new V8Array(this.runtime).push(v8Param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setFidoResponse", v8ParamArray);
        v8ParamArray.release();
        if (v8Param != null) {
            v8Param.release();
        }
        // Only a handle result needs freeing; the setter's return value is otherwise ignored.
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

}
