package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.PluginInfo;
import com.ts.mobile.tarsusplugin.TarsusPlugin;
import com.ts.mobile.tarsusplugin.TarsusPluginHost;

import org.json.JSONObject;

/**
 * A proxy class representing the JavaScript Tarsus Plugin, which allows Java code to interact with JavaScript plugins.
 */
public class JsToJavaProxyTarsusPlugin implements TarsusPlugin, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Takes its own handle through twin(), so the caller may release jsObj while this proxy keeps
     * using the same JS object until its own handle is released.
     */
    public JsToJavaProxyTarsusPlugin(V8Object jsObj) {
        underlyingObject = jsObj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * Retrieves information about the plugin.
     * @return The plugin information object.
     */
    @Override
    public PluginInfo getPluginInfo() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getPluginInfo", jsParams);
        jsParams.release();
        // The result is marshalled before the returned handle is released, because a handle cannot
        // be read after release.
        PluginInfo marshalledReturn = (PluginInfo) MarshallingUtils.marshalJsValueToInterface((V8Object)returnedObj, PluginInfo.class);
        if(returnedObj != null) ((Releasable)returnedObj).release();
        return marshalledReturn;
    }

    /**
     * Initializes the plugin with the given TarsusPluginHost and JSON object.
     * @param host the TarsusPluginHost instance.
     * @param pluginInitializationData the JSON object containing initialization data.
     * @return A promise that resolves to a boolean indicating the success of the initialization, or an AuthenticationError if it fails.
     */
    @Override
    public PromiseFuture<Boolean,AuthenticationError> initialize(@NonNull TarsusPluginHost host, @NonNull JSONObject pluginInitializationData) {
        V8Value host_converted = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(host, runtime);
        V8Value pluginInitializationData_converted = (V8Value) MarshallingUtils.jsonToDictionary(pluginInitializationData, runtime);
        // Argument order must match the JS signature: the host first, then the initialization data
        // converted to a JS dictionary.
        V8Array jsParams = new V8Array(runtime).push(host_converted).push(pluginInitializationData_converted);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "initialize", jsParams);
        // The arguments are released only after the call returns, since the JS function reads them
        // during the call.
        jsParams.release();
        if(host_converted != null) host_converted.release();
        if(pluginInitializationData_converted != null) pluginInitializationData_converted.release();
        PromiseFuture<Boolean,AuthenticationError> retPromise = new PromiseFuture<>();
        // The Java promise is settled later by this listener, not when initialize returns.
        MarshallingUtils.hookPromiseListener((V8Object)returnedObj, new JsPromiseListener() {
            @Override
            public void accept(Object result) {
                // The resolved value is a primitive with no handle to release; JS null becomes a
                // Java null Boolean.
                Boolean marshalledReturn = (Boolean) (MarshallingUtils.isJsNull(result) ? null : result);
                retPromise.complete(marshalledReturn);
            }

            @Override
            public void reject(Object objError) {
                // The error is marshalled before its handle is released, then used to reject the
                // Java promise.
                AuthenticationError error = (AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object) objError, AuthenticationError.class);
                if (objError != null) ((Releasable) objError).release();
                retPromise.reject(error);
            }

        });
        return retPromise;
    }
}
