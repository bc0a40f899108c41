/*
 * Presents a JavaScript OTP target to Java, reading its channel, description and optional device
 * details by calling the JS function of the same name for each. The channel arrives as an integer
 * mapped through OtpChannel.valueOf, and the description arrives as a string. The device details
 * arrive as a JS object that is marshalled into a TargetDeviceDetails before its handle is
 * released.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.OtpChannel;
import com.ts.mobile.sdk.TargetDeviceDetails;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyOtpTarget implements com.ts.mobile.sdk.OtpTarget, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyOtpTarget(V8Object underlyingObject)  {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public com.ts.mobile.sdk.OtpChannel getChannel() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getChannel", v8);
        v8.release();

        com.ts.mobile.sdk.OtpChannel emptyresult;
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            Integer intResult = (Integer) jsResult; //No need to release a primitive
            // A JS null channel gives null; otherwise OtpChannel.valueOf picks the constant for
            // the returned integer.
            emptyresult =  OtpChannel.valueOf(intResult);
        }
        return emptyresult;
    }

    @Nullable
    public com.ts.mobile.sdk.TargetDeviceDetails getDeviceDetails() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDeviceDetails", v8);
        v8.release();
        // Marshalling runs before the release below because it reads the JS object through this
        // handle. The method is marked Nullable, so callers must handle a null result.
        TargetDeviceDetails marshallToType = (TargetDeviceDetails) MarshallingUtils.marshalJsValueToInterface((V8Object) jsResult,
                com.ts.mobile.sdk.TargetDeviceDetails.class);
        // A null result has no handle to free, and the cast assumes any non-null result is
        // Releasable.
        if (jsResult != null ){
            ((Releasable) jsResult).release();
        }
        return marshallToType;
    }

    public String getDescription() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDescription", v8);
        v8.release();

        String emptyresult;
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            emptyresult = (String) jsResult;
        }
        return emptyresult;
    }
}
