package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TransmitSDKXm;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.ExtensionPointInterface;
import com.ts.mobile.tarsusplugin.TarsusPluginHost;

/**
 * A proxy class for the TarsusPluginHost interface, enabling communication between JavaScript and Java.
 * This class implements the TarsusPluginHost and JsMarshallingProxy interfaces to allow
 * for the invocation of JavaScript methods from Java code.
 */
public class JsToJavaProxyTarsusPluginHost implements TarsusPluginHost, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Holds its own twin() handle, so releasing jsObj afterwards does not affect this proxy.
     */
    public JsToJavaProxyTarsusPluginHost(V8Object jsObj) {
        underlyingObject = jsObj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * Function for plugins to extend pre-defined extension points.
     * Calls the corresponding JavaScript method on this proxy's underlying object.
     *
     * @param extensionPointComponentTypeNameForPlugins The name of the plugin component type for the extension point.
     * @param extensionPointImplementation The ExtensionPointInterface implementation to be added.
     * @throws AuthenticationError If an authentication error occurs during the extension.
     */
    @Override
    public void extend(@NonNull String extensionPointComponentTypeNameForPlugins, @NonNull ExtensionPointInterface extensionPointImplementation) throws AuthenticationError {
        V8Value extensionPointImplementation_converted = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(extensionPointImplementation, runtime);
        // The component type name is pushed as a plain string; only the converted implementation
        // holds a handle that must be released afterwards.
        V8Array jsParams = new V8Array(runtime).push(extensionPointComponentTypeNameForPlugins).push(extensionPointImplementation_converted);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "extend", jsParams);
        jsParams.release();
        if(extensionPointImplementation_converted != null) extensionPointImplementation_converted.release();
        // extend has no return value; the instanceof check releases a handle only if JS returned
        // an object, and skips undefined or primitive results.
        if(returnedObj instanceof Releasable) ((Releasable) returnedObj).release();
    }

    /**
     * Function for plugins to interact with the SDK.
     * Calls the corresponding JavaScript method on this proxy's underlying object and marshals the
     * result to a TransmitSDKXm instance.
     *
     * @return A TransmitSDKXm instance that provides access to the SDK functionality.
     */
    @Override
    public TransmitSDKXm getSdk() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getSdk", jsParams);
        jsParams.release();
        // Marshal first, then release, because the returned handle cannot be read after release.
        TransmitSDKXm marshalledReturn = (TransmitSDKXm) MarshallingUtils.marshalJsValueToInterface((V8Object)returnedObj, TransmitSDKXm.class);
        if(returnedObj != null) ((Releasable)returnedObj).release();
        return marshalledReturn;
    }

    /**
     * A random hex string of the requested byte length.
     * Calls the corresponding JavaScript method on this proxy's underlying object.
     *
     * @param byteLength The desired byte length of the random hex string.
     * @return A String containing the generated random hex string.
     */
    @Override
    public String generateRandomHexString(@NonNull Integer byteLength) {
        V8Array jsParams = new V8Array(runtime).push(byteLength);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "generateRandomHexString", jsParams);
        jsParams.release();
        // A string result carries no handle, so nothing is released; JS null maps to Java null.
        String marshalledReturn = (String) (MarshallingUtils.isJsNull(returnedObj) ? null : returnedObj);
        return marshalledReturn;
    }

    /**
     * Function that should be called by plugins to begin the same suspension flow a Mechanism initiated suspension would go through.
     * Calls the corresponding JavaScript method on this proxy's underlying object.
     *
     * @param action The PolicyAction to initiate the suspension with.
     * @throws AuthenticationError If an authentication error occurs during the suspension.
     */
    @Override
    public void suspendControlFlowToDefaultSuspensionContext(@NonNull PolicyAction action) throws AuthenticationError {
        // The action must be converted into a JS value before it can be pushed; that converted
        // handle is released after the call.
        V8Value action_converted = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(action, runtime);
        V8Array jsParams = new V8Array(runtime).push(action_converted);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "suspendControlFlowToDefaultSuspensionContext", jsParams);
        jsParams.release();
        if(action_converted != null) action_converted.release();
        // Only object results hold a handle, so primitives and undefined are skipped here.
        if(returnedObj instanceof Releasable) ((Releasable) returnedObj).release();
    }

    /**
     * Function for plugins to print log statements to the SDK logs.
     * Calls the corresponding JavaScript method on this proxy's underlying object.
     *
     * @param logLevel The LogLevel of the message.
     * @param logMessage The log message to be printed.
     */
    @Override
    public void log(@NonNull LogLevel logLevel, @NonNull String logMessage) {
        // The level crosses as its enum ordinal, so reordering LogLevel constants changes the
        // number the JS side receives.
        V8Array jsParams = new V8Array(runtime).push(logLevel.ordinal()).push(logMessage);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "log", jsParams);
        jsParams.release();
        if(returnedObj instanceof Releasable) ((Releasable) returnedObj).release();
    }
}
