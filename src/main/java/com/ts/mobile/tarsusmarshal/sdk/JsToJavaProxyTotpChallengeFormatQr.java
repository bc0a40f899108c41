/*
 * Wraps a V8 JavaScript object as a TotpChallengeFormatQr that forwards no calls and only hands
 * back the wrapped handle.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.TotpChallengeFormatQr;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

public class JsToJavaProxyTotpChallengeFormatQr implements TotpChallengeFormatQr, JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTotpChallengeFormatQr(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        // twin() takes a separate handle to the same JS object, so this proxy stays valid after
        // the caller releases its own handle.
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }
}
