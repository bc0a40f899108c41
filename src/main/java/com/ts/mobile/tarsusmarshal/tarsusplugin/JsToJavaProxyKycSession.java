/*
 * Lets Java callers drive a JavaScript KYC session object, held in a V8 runtime, through the
 * KycSession interface. Each method turns its Java arguments into V8 values and calls the JS
 * function of the same name on the wrapped object. It then releases the V8 handles it created.
 * collectKycData links the JS promise it gets back to a PromiseFuture that Java can wait on.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.KycDataCollectionResult;
import com.ts.mobile.tarsusplugin.KycSession;

import java.util.Map;

import org.json.JSONObject;

public class  JsToJavaProxyKycSession implements KycSession, JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxyKycSession(V8Object underlyingObject) {
        // twin() gives this proxy its own handle to the same JS object, so the caller can release
        // the handle it passed in without breaking this proxy.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // startSession
    public void startSession(@Nullable Map<String, Object> indicators, @Nullable com.ts.mobile.sdk.PolicyAction polAction) {
        V8Value jsArg_indicators = MarshallingUtils.canonicalMapObjectToJsonValue(indicators, this.runtime);
        V8Value jsArg_polAction = MarshallingUtils.marshalInterfaceToJsValue(polAction, this.runtime);
        // Arguments are pushed in the JS function's parameter order, indicators first and then the
        // policy action.
        V8Array jsArgArr = new V8Array(this.runtime).push(jsArg_indicators).push(jsArg_polAction);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startSession", jsArgArr);
        jsArgArr.release();
        // The marshalled arguments are released one by one after the array, and the null checks
        // skip any argument for which no V8 value was made.
        if (jsArg_indicators != null) ((Releasable)jsArg_indicators).release();
        if (jsArg_polAction != null) ((Releasable)jsArg_polAction).release();
        // startSession ignores the JS return value, but a releasable result still has to be freed
        // to avoid keeping a V8 handle alive.
        if (callResult instanceof Releasable) {
            ((Releasable)callResult).release();
        }
    }

    // collectKycData
    public PromiseFuture<InputOrControlResponse<KycDataCollectionResult>, Void> collectKycData(@NonNull JSONObject indicators) {
        V8Value jsArg_indicators = MarshallingUtils.jsonToDictionary(indicators, this.runtime);
        V8Array jsArgArr = new V8Array(this.runtime).push(jsArg_indicators);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "collectKycData", jsArgArr);
        jsArgArr.release();
        if (jsArg_indicators != null) ((Releasable)jsArg_indicators).release();
        final PromiseFuture<InputOrControlResponse<KycDataCollectionResult>, Void> retPromise = new PromiseFuture<>();
        // The call result is cast to a V8 object, and listeners for resolve and reject are
        // attached to it.
        MarshallingUtils.hookPromiseListener((V8Object) callResult, new JsPromiseListener(){
                public void accept(Object callResult) {
                    // The resolved value is marshalled into a Java response before its handle is
                    // released, and only then is retPromise completed.
                    InputOrControlResponse<KycDataCollectionResult> marshalledResult = (InputOrControlResponse<KycDataCollectionResult>) MarshallingUtils.marshalJsValueToInterface((V8Object) callResult, InputOrControlResponse.class);
                    if (callResult != null) ((Releasable)callResult).release();
                    retPromise.complete(marshalledResult);
                }
                public void reject(Object callResult) {
                    // On rejection, this releases the rejection value's handle if it has one.
                    if (callResult instanceof Releasable) ((Releasable)callResult).release();
                }
            });
        return retPromise;
    }

    // endSession
    public void endSession() {
        // endSession takes no arguments, so an empty argument array is passed.
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "endSession", jsArgArr);
        jsArgArr.release();
        if (callResult instanceof Releasable) {
            ((Releasable)callResult).release();
        }
    }

}
