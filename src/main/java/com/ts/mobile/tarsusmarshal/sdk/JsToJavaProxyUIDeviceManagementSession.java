/*
 * Exposes a JavaScript device-management session object to Java through the
 * UIDeviceManagementSession interface. Each method marshals its Java arguments into V8 values and
 * passes them, with the same-named function, to MarshallingUtils.executeRaisingJSFunction on the
 * held object. It then releases every V8 handle it created, along with any releasable result. All
 * methods share the single twinned object and the runtime captured by the constructor.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.DeviceManagementSessionServices;
import com.ts.mobile.sdk.ManagedDevice;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIDeviceManagementSession;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.List;
import java.util.Map;

public class JsToJavaProxyUIDeviceManagementSession implements UIDeviceManagementSession, JsMarshallingProxy {
    /**
     * Handle owned by this proxy. Because it comes from twin(), the caller can release the handle
     * it passed in without invalidating this one.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUIDeviceManagementSession(V8Object jsObject) {
        // the lifecycle of the V8Object belongs to the java Proxy object - and we take it over here
        this.underlyingObject = jsObject.twin();
        // Cached so that every argument array is allocated in the same runtime as the target
        // object.
        this.runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public void setSessionDevicesList(@NonNull List<ManagedDevice> sessionDevices) {
        // A null list still produces an empty JS array, so the JS function always receives an
        // array.
        V8Array argsJsValueList = new V8Array(runtime);

        if (sessionDevices != null) {
            for (ManagedDevice singleValue : sessionDevices) {
                V8Value jsValue = MarshallingUtils.marshalInterfaceToJsValue(singleValue, runtime);
                argsJsValueList.push(jsValue);

                if (jsValue != null)
                    jsValue.release();
            }
        }

        // The device array is wrapped as the single positional argument. Both the wrapper and the
        // inner array are released only after the call, because the call reads them.
        V8Array callArgs = new V8Array(runtime).push(argsJsValueList);
        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setSessionDevicesList", callArgs);
        callArgs.release();

        argsJsValueList.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

    public void startSession(@NonNull DeviceManagementSessionServices deviceManagementSessionServices, @Nullable PolicyAction policyAction, @Nullable Map<String, Object> context) {
        V8Value arg0JsValue = MarshallingUtils.marshalInterfaceToJsValue(deviceManagementSessionServices, runtime);
        V8Value arg1JsValue = MarshallingUtils.marshalInterfaceToJsValue(policyAction, runtime);
        V8Value arg2JsValue = MarshallingUtils.canonicalMapObjectToJsonValue(context, runtime);

        V8Array callArgs = new V8Array(runtime).push(arg0JsValue).push(arg1JsValue).push(arg2JsValue);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startSession", callArgs);

        callArgs.release();

        if (arg0JsValue != null)
            arg0JsValue.release();

        if (arg1JsValue != null)
            arg1JsValue.release();

        if (arg2JsValue != null)
            arg2JsValue.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

    public void endSession() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "endSession", callArgs);
        callArgs.release();

        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();
    }

}
