package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.UnregistrationInput;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * Class extending {@link UnregistrationInput} which calls through to a Javascript
 * object when its methods are called. This allows the type to behave as if it
 * was an instance of a native class.
 */
public class JsToJavaProxyUnregistrationInput extends UnregistrationInput implements JsMarshallingProxy {
    /**
     * Handle owned by this proxy, taken as a twin so it outlives the caller's own handle.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUnregistrationInput(V8Object objectToProxy) {
        underlyingObject = objectToProxy.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }
    @Override
    public Integer getUserChoice() {
        // Each call goes to JS, so the value reflects the JS object's current state. Nothing is
        // cached here.
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getUserChoice", parameters);
        parameters.release();

        // A JS null is turned into Java null before the cast, so the Integer cast sees null rather
        // than the JS null value.
        if (MarshallingUtils.isJsNull(result)) result = null;
        return (Integer)result;
	}

    @Override
    public void setUserChoice(Integer arg1) {

        V8Array parameters = new V8Array(runtime);
        // The choice is pushed as a JS primitive, so only the array and any object result are
        // released.
        parameters.push(arg1);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setUserChoice", parameters);
        parameters.release();
        if (result instanceof Releasable) ((Releasable)result).release();
	}
}
