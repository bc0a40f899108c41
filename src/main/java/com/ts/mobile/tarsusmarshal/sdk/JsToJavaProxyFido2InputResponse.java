/*
 * Wraps a JS object as a Java Fido2InputResponse whose one field, the display name, is read and
 * written by calling the JS getDisplayName and setDisplayName methods.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyFido2InputResponse extends com.ts.mobile.sdk.Fido2InputResponse implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyFido2InputResponse(V8Object obj) {
        underlyingObject = obj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public java.lang.String getDisplayName() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDisplayName", args);
        args.release();
        // Returns null for a JS null result; otherwise casts the result to String.
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }
    public void setDisplayName(java.lang.String displayName) {
        V8Array args = new V8Array(runtime)
    .push(displayName);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setDisplayName", args);
        args.release();
        // Only results that are V8 handles are released; a primitive result is not Releasable and
        // is left alone.
        if (ret instanceof Releasable) { ((Releasable)ret).release(); };
    }

}
