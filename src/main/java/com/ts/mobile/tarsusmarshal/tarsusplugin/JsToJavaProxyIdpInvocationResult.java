/*
 * Presents a JS object as a Java IdpInvocationResult, a class that this proxy extends rather than
 * implements. getResultPayload calls the JS getResultPayload method with no arguments on a twin
 * handle and converts the returned object into a JSONObject.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.IdpInvocationResult;

import org.json.JSONObject;

public class JsToJavaProxyIdpInvocationResult extends IdpInvocationResult implements JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;
    public JsToJavaProxyIdpInvocationResult(V8Object v8Object) {
        // The twin handle lets the proxy outlive the handle it was built from, and the runtime is
        // read from the twin.
        underlyingObject = v8Object.twin();
        runtime = underlyingObject.getRuntime();
    }


    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }



    @Override
    public JSONObject getResultPayload() {
        V8Array parameters = new V8Array(runtime);

        Object jsReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getResultPayload", parameters);

        parameters.release();

        // Marshal return value.
        JSONObject javaReturnValue = MarshallingUtils.dictionaryToJson((V8Object) jsReturnValue);
        // The handle is released after dictionaryToJson, so the JSONObject is built before the
        // handle goes away, and a null result skips the release.
        if (null != jsReturnValue) {
            ((Releasable) jsReturnValue).release();
        }
        return javaReturnValue;
    }

}
