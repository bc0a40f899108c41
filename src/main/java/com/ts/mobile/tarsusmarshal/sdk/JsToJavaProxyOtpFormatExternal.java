/*
 * Wraps a JavaScript external OTP format and converts the dictionary its getData function returns
 * into an org.json JSONObject.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.OtpFormatExternal;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import org.json.JSONObject;

public class JsToJavaProxyOtpFormatExternal implements OtpFormatExternal, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyOtpFormatExternal(V8Object underlyingObject)  {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public JSONObject getData() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getData", v8);
        v8.release();
        // A non-null result that is not a V8Object fails this cast. Conversion runs before the
        // release below because it reads the object through the live handle.
        JSONObject returnJS =  MarshallingUtils.dictionaryToJson((V8Object) jsResult);
        // Frees the returned object's handle once the JSONObject has been built from it.
        if(jsResult != null){
            ((Releasable) jsResult).release();
        }
        return returnJS;
    }
}
