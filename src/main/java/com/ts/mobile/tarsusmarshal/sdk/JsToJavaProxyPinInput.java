/*
 * Exposes the PIN of a JavaScript pin-input object to Java. getPin calls the JS getPin function
 * and returns its string or null, and setPin passes the new PIN as the single argument to the JS
 * setPin function.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyPinInput extends com.ts.mobile.sdk.PinInput implements JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyPinInput(V8Object underlyingObject)  {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        // Callers get the same handle the proxy uses, so they must not release it while the proxy
        // is still in use.
        return underlyingObject;
    }

    public String getPin() {
        V8Array v8 = new V8Array(runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getPin", v8);
        v8.release();

        String emptyresult;
        // Only a JS null maps to null here; any other value is cast to String directly.
        if (MarshallingUtils.isJsNull(jsResult)){
            emptyresult = null;
        } else {
            emptyresult = (String) jsResult;
        }
        return emptyresult;
    }

    public void setPin(String value) {
        V8Array v8 = new V8Array(runtime).push(value);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setPin", v8);
        v8.release();

        if(jsResult instanceof Releasable){
            ((Releasable) jsResult).release();
        }
    }
}
