/*
 * Exposes a JavaScript TOTP target to Java as a read-only TotpTarget with device details and a
 * description. Each value is fetched by calling the JS function of the same name on the wrapped
 * object. Argument arrays are created on the stored runtime and released after each call.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.TargetDeviceDetails;
import com.ts.mobile.sdk.TotpTarget;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTotpTarget implements TotpTarget, JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTotpTarget(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public TargetDeviceDetails getDeviceDetails() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getDeviceDetails", args);
        args.release();
        // The device details come back as a JS object and are converted into a TargetDeviceDetails
        // before the handle is released; the cast expects the JS function to return an object or
        // null.
        TargetDeviceDetails marshalledJsValue = (TargetDeviceDetails) MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsResult, TargetDeviceDetails.class);
        if(jsResult != null) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
        return marshalledJsValue;
    }

    @Override
    public String getDescription() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getDescription", args);
        args.release();
        // Descriptions are strings, which need no release; JS null becomes Java null.
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }
}
