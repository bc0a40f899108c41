/*
 * Reads the user id, body and title of a JavaScript OTP push payload. Each accessor calls the JS
 * function of the same name with no arguments and returns the string, or null when JS gives null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyOtpPushRequestPayload extends com.ts.mobile.sdk.OtpPushRequestPayload implements JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyOtpPushRequestPayload(V8Object underlyingObject)  {
        // The twin keeps the payload reachable for this proxy even after the caller releases its
        // own handle.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public String userId() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "userId", v8);
        // The argument array is released as soon as the call returns; the string result holds no
        // native handle.
        v8.release();

        String emptyresult;
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            emptyresult = (String) jsResult;
        }
        return emptyresult;
    }

    public String body() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "body", v8);
        v8.release();

        String emptyresult;
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            emptyresult = (String) jsResult;
        }
        return emptyresult;
    }

    public String title() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "title", v8);
        v8.release();

        String emptyresult;
        // The cast assumes JS returns a string; a number here would throw ClassCastException.
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            emptyresult = (String) jsResult;
        }
        return emptyresult;
    }
}
