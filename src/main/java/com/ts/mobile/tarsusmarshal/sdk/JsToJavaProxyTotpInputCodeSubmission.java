/*
 * Forwards the code getter and setter of a TOTP code submission from Java to the wrapped
 * JavaScript object. Each call creates an argument V8Array on the stored runtime, invokes getCode
 * or setCode through MarshallingUtils and releases the array once the call returns.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.TotpInputCodeSubmission;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTotpInputCodeSubmission extends TotpInputCodeSubmission implements JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTotpInputCodeSubmission(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String getCode() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getCode", args);
        args.release();
        // A JS null maps to Java null; any other result is cast to String.
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setCode(String code) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(code);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setCode", args);
        args.release();
        // The setter's result is unused, so any releasable handle it returns is freed rather than
        // left holding native memory.
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }
}
