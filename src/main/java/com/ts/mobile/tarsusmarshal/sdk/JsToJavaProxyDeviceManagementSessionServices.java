/*
 * Exposes a JS device management session object to Java as DeviceManagementSessionServices.
 * Refreshing the device list, removing or renaming a device, removing the current device, ending
 * the session and reading the UI context each call the JS method of the same name. The four
 * operations that return JS promises are bridged to PromiseFuture objects: a JsPromiseListener is
 * hooked onto the returned promise, and when it settles, the listener completes the future with a
 * Boolean or rejects it with an AuthenticationError marshalled from the JS error. Converted
 * arguments are released as soon as the call returns, before the promise settles.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.Map;

public class JsToJavaProxyDeviceManagementSessionServices implements com.ts.mobile.sdk.DeviceManagementSessionServices, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Keeps a twin handle so the proxy does not depend on the lifetime of the caller's V8Object;
     * the runtime builds every argument array and converted value.
     */
    public JsToJavaProxyDeviceManagementSessionServices(V8Object obj) {
        underlyingObject = obj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * Converts the device through marshalInterfaceToJsValue and the map through
     * canonicalMapObjectToJsonValue, then passes both to the JS removeDevice; the caller gets a
     * future, not the outcome, and that future resolves only when the JS promise settles.
     */
    public PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> removeDevice(@NonNull com.ts.mobile.sdk.ManagedDevice device, @Nullable Map<String,Object> map) {
        V8Value device_converted = (V8Value)MarshallingUtils.marshalInterfaceToJsValue(device, runtime);
        V8Value map_converted = MarshallingUtils.canonicalMapObjectToJsonValue(map, runtime);
        V8Array args = new V8Array(runtime)
    .push(device_converted)
    .push(map_converted);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "removeDevice", args);
        args.release();
        // The converted arguments are no longer needed once the synchronous call has returned; a
        // null converted value is skipped.
        if (device_converted!=null) { ((Releasable)device_converted).release(); };
        if (map_converted!=null) { ((Releasable)map_converted).release(); };
        final PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> retPromise = new PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError>();
        JsPromiseListener promiseListener = new JsPromiseListener() {
            @Override
            public void accept(Object result) {
                // A JS null resolves the future with null; any other value is cast to Boolean.
                java.lang.Boolean result_converted = MarshallingUtils.isJsNull(result) ? null : (java.lang.Boolean) result;
                retPromise.complete(result_converted);
            }

            @Override
            public void reject(Object error) {
                // The JS error is marshalled to an AuthenticationError before its handle is
                // released, and the future is then rejected with the converted error.
                com.ts.mobile.sdk.AuthenticationError error_converted = (com.ts.mobile.sdk.AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)error, com.ts.mobile.sdk.AuthenticationError.class);
                if (error!=null) { ((Releasable)error).release(); };
                retPromise.reject(error_converted);
            }};
        
        // The returned value is treated as a JS promise object; the listener runs accept or reject
        // when it settles, which may happen after this method has returned.
        MarshallingUtils.hookPromiseListener((V8Object)ret, promiseListener);
        return retPromise;
    }

    /**
     * Follows the same flow as removeDevice, with the new name pushed as a plain string between
     * the device and the map to match the argument order of the JS method.
     */
    public PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> renameDevice(@NonNull com.ts.mobile.sdk.ManagedDevice device, @NonNull String newName, @Nullable Map<String,Object> map) {
        V8Value device_converted = (V8Value)MarshallingUtils.marshalInterfaceToJsValue(device, runtime);
        V8Value map_converted = MarshallingUtils.canonicalMapObjectToJsonValue(map, runtime);
        V8Array args = new V8Array(runtime)
    .push(device_converted)
    .push(newName)
    .push(map_converted);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "renameDevice", args);
        args.release();
        if (device_converted!=null) { ((Releasable)device_converted).release(); };
        if (map_converted!=null) { ((Releasable)map_converted).release(); };
        final PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> retPromise = new PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError>();
        JsPromiseListener promiseListener = new JsPromiseListener() {
            @Override
            public void accept(Object result) {
                java.lang.Boolean result_converted = MarshallingUtils.isJsNull(result) ? null : (java.lang.Boolean) result;
                retPromise.complete(result_converted);
            }

            @Override
            public void reject(Object error) {
                com.ts.mobile.sdk.AuthenticationError error_converted = (com.ts.mobile.sdk.AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)error, com.ts.mobile.sdk.AuthenticationError.class);
                if (error!=null) { ((Releasable)error).release(); };
                retPromise.reject(error_converted);
            }};
        
        MarshallingUtils.hookPromiseListener((V8Object)ret, promiseListener);
        return retPromise;
    }

    /**
     * Takes no arguments, so only the empty array is released before the promise is bridged.
     */
    public PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> requestRefreshDevices() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "requestRefreshDevices", args);
        args.release();
        final PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> retPromise = new PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError>();
        JsPromiseListener promiseListener = new JsPromiseListener() {
            @Override
            public void accept(Object result) {
                java.lang.Boolean result_converted = MarshallingUtils.isJsNull(result) ? null : (java.lang.Boolean) result;
                retPromise.complete(result_converted);
            }

            @Override
            public void reject(Object error) {
                com.ts.mobile.sdk.AuthenticationError error_converted = (com.ts.mobile.sdk.AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)error, com.ts.mobile.sdk.AuthenticationError.class);
                if (error!=null) { ((Releasable)error).release(); };
                retPromise.reject(error_converted);
            }};
        
        MarshallingUtils.hookPromiseListener((V8Object)ret, promiseListener);
        return retPromise;
    }

    /**
     * Sends only the converted map; the returned future uses the same accept and reject conversion
     * as removeDevice.
     */
    public PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> removeCurrentDeviceAndFinishSession(@Nullable Map<String,Object> map) {
        V8Value map_converted = MarshallingUtils.canonicalMapObjectToJsonValue(map, runtime);
        V8Array args = new V8Array(runtime)
    .push(map_converted);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "removeCurrentDeviceAndFinishSession", args);
        args.release();
        if (map_converted!=null) { ((Releasable)map_converted).release(); };
        final PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> retPromise = new PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError>();
        JsPromiseListener promiseListener = new JsPromiseListener() {
            @Override
            public void accept(Object result) {
                java.lang.Boolean result_converted = MarshallingUtils.isJsNull(result) ? null : (java.lang.Boolean) result;
                retPromise.complete(result_converted);
            }

            @Override
            public void reject(Object error) {
                com.ts.mobile.sdk.AuthenticationError error_converted = (com.ts.mobile.sdk.AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)error, com.ts.mobile.sdk.AuthenticationError.class);
                if (error!=null) { ((Releasable)error).release(); };
                retPromise.reject(error_converted);
            }};
        
        MarshallingUtils.hookPromiseListener((V8Object)ret, promiseListener);
        return retPromise;
    }

    /**
     * Nothing is reported back to the caller: any handle the JS method returns is released and
     * then dropped.
     */
    public void finishSession() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "finishSession", args);
        args.release();
        if (ret instanceof Releasable) { ((Releasable)ret).release(); };
    }

    public com.ts.mobile.sdk.UIContext getUiContext() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getUiContext", args);
        args.release();
        // The JS object is marshalled to a Java UIContext, and its handle is then released unless
        // the call returned null.
        com.ts.mobile.sdk.UIContext ret_converted = (com.ts.mobile.sdk.UIContext)MarshallingUtils.marshalJsValueToInterface((V8Object)ret, com.ts.mobile.sdk.UIContext.class);
        if (ret!=null) { ((Releasable)ret).release(); };
        return ret_converted;
    }

}
