/*
 * Presents a JavaScript object as a Java KycDataCollectionResult by forwarding getPayload to the
 * script's method of the same name. The JS dictionary it returns is turned into a JSONObject, and
 * its handle is released before the JSONObject is handed back, so callers never hold V8 handles.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.KycDataCollectionResult;

import org.json.JSONObject;

public class  JsToJavaProxyKycDataCollectionResult extends KycDataCollectionResult implements JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxyKycDataCollectionResult(V8Object underlyingObject) {
        // twin() takes a separate handle to the same JS object, so the proxy stays usable after
        // the caller releases the handle it passed in.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // getPayload
    public JSONObject getPayload() {
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getPayload", jsArgArr);
        jsArgArr.release();
        // The conversion reads callResult while its handle is still live, which is why the release
        // comes only on the next line.
        JSONObject marshalledResult = MarshallingUtils.dictionaryToJson((V8Object) callResult);
        if (callResult != null) ((Releasable)callResult).release();
        return marshalledResult;
    }

}
