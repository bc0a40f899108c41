/*
 * Bridges UITotpGenerationSession onto a JavaScript object in a J2V8 runtime, with every method
 * calling the JS function of the same name. Interface arguments go through
 * marshalInterfaceToJsValue and the options map through canonicalMapObjectToJsonValue. Strings and
 * integers are pushed as they are. After each call the parameter array, the marshalled values and
 * any releasable result are released, so native handles are freed per call. promiseChallengeInput
 * returns a PromiseFuture at once and completes it when the JS promise fulfils.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TotpChallengeInput;
import com.ts.mobile.sdk.TotpGenerationSessionServices;
import com.ts.mobile.sdk.UITotpGenerationSession;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.Map;

/**
 * Class implementing {@link UITotpGenerationSession} which calls through to a Javascript
 * object when its methods are called. This allows the interface to behave as if it
 * was an instance of a native class.
 */
public class JsToJavaProxyUITotpGenerationSession implements UITotpGenerationSession, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUITotpGenerationSession(V8Object objectToProxy) {
        // twin() creates an independent handle to the same JS object, so this proxy stays valid
        // even if the caller releases its own handle.
        underlyingObject = objectToProxy.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }
    @Override
    public void startSession(@NonNull TotpGenerationSessionServices arg1,
                             @Nullable PolicyAction arg2,
                             @Nullable Map<String, Object> arg3) {
        // Arguments reach JS in the same order as here: services, policy action, then options map;
        // arg2 and arg3 may be null.
        V8Value marshalledArg1 = MarshallingUtils.marshalInterfaceToJsValue(arg1, runtime);
        V8Value marshalledArg2 = MarshallingUtils.marshalInterfaceToJsValue(arg2, runtime);
        V8Value marshalledArg3 = MarshallingUtils.canonicalMapObjectToJsonValue(arg3, runtime);

        V8Array parameters = new V8Array(runtime);
        parameters.push(marshalledArg1);
        parameters.push(marshalledArg2);
        parameters.push(marshalledArg3);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "startSession", parameters);
        parameters.release();
        // Each marshalled value is released only if marshalling returned one, which keeps null
        // arguments from causing a release on null.
        if (marshalledArg1 != null) marshalledArg1.release();
        if (marshalledArg2 != null) marshalledArg2.release();
        if (marshalledArg3 != null) marshalledArg3.release();
        if (result instanceof Releasable) ((Releasable)result).release();
	}

    @Override
    public PromiseFuture<InputOrControlResponse<TotpChallengeInput>, Void> promiseChallengeInput() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseChallengeInput", parameters);
        parameters.release();
        PromiseFuture<InputOrControlResponse<TotpChallengeInput>, Void> retPromise = new PromiseFuture<>();
        // The JS function's return value is treated as a promise object; accept and reject run
        // when it settles.
        MarshallingUtils.hookPromiseListener((V8Object)result, new JsPromiseListener() {
            @Override
            public void accept(Object result) {
                // The fulfilled value is converted to an InputOrControlResponse first, and only
                // then is its V8 handle released.
                InputOrControlResponse<TotpChallengeInput> typedResult = (InputOrControlResponse<TotpChallengeInput>) MarshallingUtils.marshalJsValueToInterface((V8Object)result, InputOrControlResponse.class);
                if (result != null) ((Releasable)result).release();
                retPromise.complete(typedResult);
            }

            @Override
            public void reject(Object reason) {
                // On rejection only the reason's native handle is freed, when it is Releasable.
                if (reason instanceof Releasable) ((Releasable)reason).release();
            }
        });
        // The future is handed back before the JS promise settles.
        return retPromise;
	}

    @Override
    public void endSession() {
        // No arguments are passed, but an empty V8Array is still created and released around the
        // call.
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "endSession", parameters);
        parameters.release();
        if (result instanceof Releasable) ((Releasable)result).release();
	}

    @Override
    public void setTotpCode(@NonNull String arg1, @NonNull Integer arg2, @NonNull Integer arg3) {

        V8Array parameters = new V8Array(runtime);
        // The code and the two integers are pushed directly without marshalling, so only the
        // parameter array and any releasable result need releasing.
        parameters.push(arg1);
        parameters.push(arg2);
        parameters.push(arg3);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setTotpCode", parameters);
        parameters.release();
        if (result instanceof Releasable) ((Releasable)result).release();
	}

    @Override
    public void setMessage(@NonNull String arg1) {

        V8Array parameters = new V8Array(runtime);
        // The single message string is pushed as it is, following the same call-then-release order
        // as setTotpCode.
        parameters.push(arg1);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setMessage", parameters);
        parameters.release();
        if (result instanceof Releasable) ((Releasable)result).release();
	}
}
