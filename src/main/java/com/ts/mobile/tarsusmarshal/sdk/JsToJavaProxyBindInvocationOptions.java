/*
 * Backs the Java BindInvocationOptions class with a JavaScript object in a J2V8 runtime,
 * overriding its flow-id accessors. getFlowId calls the JS getter and returns its string reply, or
 * null. setFlowId passes its string to the JS setter. Both methods allocate a V8Array for the
 * arguments and release it after the call, and the flow id is kept by the JS object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.BindInvocationOptions;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/** Proxy class wrapping a JavaScript BindInvocationOptions within a casting JavaScript proxy allowing it to appear as an BindInvocationOptions to the Java client */
public class JsToJavaProxyBindInvocationOptions extends BindInvocationOptions  implements JsMarshallingProxy {
    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;
    public JsToJavaProxyBindInvocationOptions(com.eclipsesource.v8.V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }
    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public java.lang.String getFlowId()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFlowId", vParams);
        vParams.release();
        java.lang.String res = (java.lang.String) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public void setFlowId(java.lang.String param0) {
        // The string is pushed directly as a JS primitive, so there is no converted V8 handle to
        // release afterwards.
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime).push(param0);
        Object jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setFlowId", vParams);
        vParams.release();
        // Only a reply that is a V8 handle is released. Primitive and null replies need no
        // release.
        if (jsRes instanceof com.eclipsesource.v8.Releasable) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
    }
}
