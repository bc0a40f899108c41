/*
 * Exposes a JavaScript TOTP challenge as a Java TotpChallenge whose challenge value and format can
 * be read and written through the JS object's methods. The value travels as a plain string. The
 * format is an object: it is marshalled into a Java value on read and converted back into a V8
 * value on write.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.TotpChallenge;
import com.ts.mobile.sdk.TotpChallengeFormat;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTotpChallenge extends TotpChallenge implements JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTotpChallenge(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String getValue() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getValue", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

    @Override
    public void setValue(String challengeValue) {
        V8Array parameters = new V8Array(this.runtime);
        // The string is pushed directly, with no conversion and no extra handle to release.
        parameters.push(challengeValue);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setValue", parameters);
        parameters.release();
        if (result_js instanceof Releasable) {
            ((Releasable) result_js).release();
        }
    }

    @Override
    public TotpChallengeFormat getFormat() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getFormat", parameters);
        parameters.release();
        // The format object is marshalled against the TotpChallengeFormat interface without an
        // isJsNull check first, and the raw result handle is released once marshalling is done.
        TotpChallengeFormat result = (TotpChallengeFormat) MarshallingUtils.marshalJsValueToInterface((V8Object) result_js, TotpChallengeFormat.class );
        if (result_js != null) {
            ((Releasable) result_js).release();
        }
        return result;
    }

    @Override
    public void setFormat(TotpChallengeFormat challengeFormat) {
        // The format is converted to a V8 value before the call. That handle is released only
        // after the call has returned, because the argument array must reference a live value
        // during the call.
        V8Value challengeFormat_js = MarshallingUtils.marshalInterfaceToJsValue(challengeFormat, this.runtime);
        V8Array parameters = new V8Array(this.runtime);
        parameters.push(challengeFormat_js);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setFormat", parameters);
        parameters.release();
        if (challengeFormat_js != null) {
            challengeFormat_js.release();
        }
        if (result_js instanceof Releasable) {
            ((Releasable) result_js).release();
        }
    }

}
