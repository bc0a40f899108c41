/*
 * Wraps a JS object as a Java ControlRequest whose single property, the request type, is read and
 * written through the object's getRequestType and setRequestType methods.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyControlRequest extends com.ts.mobile.sdk.ControlRequest implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyControlRequest(V8Object obj) {
        underlyingObject = obj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public com.ts.mobile.sdk.ControlRequestType getRequestType() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getRequestType", args);
        args.release();
        // The type travels as a JS number and is turned back into the enum by
        // ControlRequestType.valueOf; a JS null gives null.
        return MarshallingUtils.isJsNull(ret) ? null : com.ts.mobile.sdk.ControlRequestType.valueOf((java.lang.Integer) ret);
    }
    /**
     * Sends the enum's ordinal rather than the enum itself, so a null type throws
     * NullPointerException before the JS call is made.
     */
    public void setRequestType(com.ts.mobile.sdk.ControlRequestType type) {
        V8Array args = new V8Array(runtime)
    .push(type.ordinal());
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setRequestType", args);
        args.release();
        if (ret instanceof Releasable) { ((Releasable)ret).release(); };
    }

}
