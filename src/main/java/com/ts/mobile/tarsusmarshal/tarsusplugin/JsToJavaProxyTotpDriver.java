/*
 * Exposes a JavaScript TOTP driver object to Java through the TotpDriver interface. Each method
 * converts its Java arguments into V8 values, calls the same-named function on the wrapped object,
 * and releases the temporary handles it created. deprovision is synchronous, while
 * promiseProvisionOutput and promiseCodeGenerator return PromiseFutures settled from listeners
 * hooked onto the JS promise. Successful results are marshalled into TotpProvisionResult or
 * TotpCodeGenerator, and rejections into AuthenticationError.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpCodeGenerator;
import com.ts.mobile.tarsusplugin.TotpDriver;
import com.ts.mobile.tarsusplugin.TotpProvisionResult;

import java.util.Map;

import org.json.JSONObject;

public class JsToJavaProxyTotpDriver implements TotpDriver, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Holds a twin rather than jsObj itself, so this proxy's lifetime is independent of the
     * caller's handle; runtime comes from the twin.
     */
    public JsToJavaProxyTotpDriver(V8Object jsObj) {
        underlyingObject = jsObj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * A function that will be called when the driver instance should cleanup resources.
     */
    @Override
    public void deprovision() {
        V8Array jsParams = new V8Array(runtime);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "deprovision", jsParams);
        jsParams.release();
        // The JS function may return undefined or a primitive; only handle-backed values implement
        // Releasable and need freeing.
        if(returnedObj instanceof Releasable) ((Releasable) returnedObj).release();
    }

    /**
     * A function that will be called when output from a provisioning (pairing) is received.
     * Used to read the credentials that are to be persisted.
     * @return PromiseFuture<TotpProvisionResult, AuthenticationError>
     */
    @Override
    public PromiseFuture<TotpProvisionResult,AuthenticationError> promiseProvisionOutput(@NonNull JSONObject jsonCredentials, @NonNull PolicyAction action, @Nullable Map<String, Object> customUIMetaData, @NonNull UIHandler uiHandler) {
        // Each argument has its own converter: JSON goes through jsonToDictionary, SDK interfaces
        // through marshalInterfaceToJsValue, and the metadata map through
        // canonicalMapObjectToJsonValue, which needs no cast.
        V8Value jsonCredentials_converted = (V8Value) MarshallingUtils.jsonToDictionary(jsonCredentials, runtime);
        V8Value action_converted = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(action, runtime);
        V8Value customUIMetaData_converted = MarshallingUtils.canonicalMapObjectToJsonValue(customUIMetaData, runtime);
        V8Value uiHandler_converted = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(uiHandler, runtime);
        // Arguments are pushed in the interface's parameter order: credentials, action, metadata,
        // UI handler.
        V8Array jsParams = new V8Array(runtime).push(jsonCredentials_converted).push(action_converted).push(customUIMetaData_converted).push(uiHandler_converted);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseProvisionOutput", jsParams);
        jsParams.release();
        // Converted arguments are released only after the call returns and the array is freed; any
        // of them may be null, so each release is guarded.
        if(jsonCredentials_converted != null) jsonCredentials_converted.release();
        if(action_converted != null) action_converted.release();
        if(customUIMetaData_converted != null) customUIMetaData_converted.release();
        if(uiHandler_converted != null) uiHandler_converted.release();
        // The future is created after cleanup and returned at once; it stays pending until the JS
        // promise settles and one of the listener methods runs.
        PromiseFuture<TotpProvisionResult,AuthenticationError> retPromise = new PromiseFuture<>();
        MarshallingUtils.hookPromiseListener((V8Object)returnedObj, new JsPromiseListener() {
            @Override
            public void accept(Object result) {
                // Marshalling precedes release so the conversion reads a live handle.
                TotpProvisionResult marshalledReturn = (TotpProvisionResult) MarshallingUtils.marshalJsValueToInterface((V8Object) result, TotpProvisionResult.class);
                if (result != null) ((Releasable) result).release();
                retPromise.complete(marshalledReturn);
            }

            @Override
            public void reject(Object objError) {
                // A rejection value is converted to AuthenticationError the same way, then its
                // handle is freed before the future is rejected.
                AuthenticationError error = (AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object) objError, AuthenticationError.class);
                if (objError != null) ((Releasable) objError).release();
                retPromise.reject(error);
            }
        });
        return retPromise;
    }

    /**
     * Factory function for generating the code generator.
     * @return PromiseFuture<TotpCodeGenerator, AuthenticationError>
     */
    @Override
    public PromiseFuture<TotpCodeGenerator,AuthenticationError> promiseCodeGenerator(@NonNull Integer algorithmBitLength, @Nullable JSONObject generatorSpecificSavedOutput, @Nullable Map<String, Object> customUIMetaData, @NonNull UIHandler uiHandler) {
        // Unlike jsonCredentials, generatorSpecificSavedOutput is nullable, and the null guard
        // below covers its converted value.
        V8Value generatorSpecificSavedOutput_converted = (V8Value) MarshallingUtils.jsonToDictionary(generatorSpecificSavedOutput, runtime);
        V8Value customUIMetaData_converted = MarshallingUtils.canonicalMapObjectToJsonValue(customUIMetaData, runtime);
        V8Value uiHandler_converted = (V8Value) MarshallingUtils.marshalInterfaceToJsValue(uiHandler, runtime);
        // algorithmBitLength is pushed as a plain number; the other three arguments are the
        // converted handles.
        V8Array jsParams = new V8Array(runtime).push(algorithmBitLength).push(generatorSpecificSavedOutput_converted).push(customUIMetaData_converted).push(uiHandler_converted);
        Object returnedObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseCodeGenerator", jsParams);
        jsParams.release();
        if(generatorSpecificSavedOutput_converted != null) generatorSpecificSavedOutput_converted.release();
        if(customUIMetaData_converted != null) customUIMetaData_converted.release();
        if(uiHandler_converted != null) uiHandler_converted.release();
        PromiseFuture<TotpCodeGenerator,AuthenticationError> retPromise = new PromiseFuture<>();
        MarshallingUtils.hookPromiseListener((V8Object)returnedObj, new JsPromiseListener() {
            @Override
            public void accept(Object result) {
                TotpCodeGenerator marshalledReturn = (TotpCodeGenerator) MarshallingUtils.marshalJsValueToInterface((V8Object) result, TotpCodeGenerator.class);
                if (result != null) ((Releasable) result).release();
                // Completion hands the caller the marshalled generator; the JS result handle is
                // already released by then.
                retPromise.complete(marshalledReturn);
            }

            @Override
            public void reject(Object objError) {
                AuthenticationError error = (AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object) objError, AuthenticationError.class);
                if (objError != null) ((Releasable) objError).release();
                retPromise.reject(error);
            }
        });
        return retPromise;
    }

}
