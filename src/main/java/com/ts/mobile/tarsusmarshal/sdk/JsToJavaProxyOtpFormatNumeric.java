/*
 * Wraps a JavaScript numeric OTP format so Java code can ask for the OTP length. It calls the JS
 * getOtpLength function and hands its numeric result back as an Integer, or null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.OtpFormatNumeric;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyOtpFormatNumeric implements OtpFormatNumeric, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyOtpFormatNumeric(V8Object underlyingObject)  {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public Integer getOtpLength() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getOtpLength", v8);
        v8.release();

        Integer emptyresult;
        // A JS null yields null rather than a default. Otherwise the value must arrive as an
        // Integer, since a number delivered as a Double would fail the cast.
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            emptyresult = (Integer) jsResult;
        }
        return emptyresult;
    }
}
