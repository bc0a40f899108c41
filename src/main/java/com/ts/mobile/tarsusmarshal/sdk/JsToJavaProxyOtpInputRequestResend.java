/*
 * Stands for a JavaScript OTP resend request as an OtpInputRequestResend. It carries no data of
 * its own, only a twinned handle to the JS object that getUnderlyingJsObject hands back.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

public class JsToJavaProxyOtpInputRequestResend extends com.ts.mobile.sdk.OtpInputRequestResend implements JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyOtpInputRequestResend(V8Object underlyingObject)  {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }
}
