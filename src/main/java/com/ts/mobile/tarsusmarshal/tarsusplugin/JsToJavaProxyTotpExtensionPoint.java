package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpDriver;
import com.ts.mobile.tarsusplugin.TotpExtensionPoint;

public class JsToJavaProxyTotpExtensionPoint implements TotpExtensionPoint, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTotpExtensionPoint(V8Object jsObj) {
        underlyingObject = jsObj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * A factory method that will be invoked to create a driver of the given type.
     * @param totpType The name of the Totp type
     * @param options	The pairing options
     * @return TotpDriver
     */
    @Override
    public TotpDriver create(@NonNull String totpType, @NonNull String options) {
        // Both strings are pushed unchanged and hold no handles, so only jsParams needs releasing.
        V8Array jsParams = new V8Array(runtime).push(totpType).push(options);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "create", jsParams);
        jsParams.release();
        // The driver is marshalled before the returned handle is released, since the handle cannot
        // be read after release.
        TotpDriver marshalledReturn = (TotpDriver) MarshallingUtils.marshalJsValueToInterface((V8Object)returnedObj, TotpDriver.class);
        if(returnedObj != null) ((Releasable)returnedObj).release();
        return marshalledReturn;
    }

    /**
     * The Totp Mechanism type that this driver will handle.
     */
    @Override
    public String getTotpTypeName() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getTotpTypeName", jsParams);
        jsParams.release();
        // A string result has no handle; JS null maps to Java null.
        String marshalledReturn = (String) (MarshallingUtils.isJsNull(returnedObj) ? null : returnedObj);
        return marshalledReturn;
    }

}
