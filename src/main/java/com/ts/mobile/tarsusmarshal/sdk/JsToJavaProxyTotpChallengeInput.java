/*
 * Exposes a JavaScript challenge-input object to Java as a TotpChallengeInput by forwarding the
 * challenge getter and setter to JS functions of the same name. Each call builds a fresh V8
 * argument array on the stored runtime, invokes the function through MarshallingUtils and releases
 * the array afterwards.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.TotpChallengeInput;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTotpChallengeInput extends TotpChallengeInput implements JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTotpChallengeInput(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String getChallenge() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getChallenge", args);
        args.release();
        // A JS null result maps to Java null; any other value is cast to String.
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setChallenge(String challenge) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(challenge);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setChallenge", args);
        args.release();
        // The setter's return value is discarded, but if it is a releasable V8 handle it is freed
        // here so its native memory is not held.
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }
}
