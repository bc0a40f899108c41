/*
 * Lets Java code get and set the flow id on a JavaScript invocation-options object held in a J2V8
 * runtime. Each accessor calls the JS method of the same name, and a JS null from getFlowId comes
 * back as a Java null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AuthenticateInvocationOptions;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyAuthenticateInvocationOptions extends AuthenticateInvocationOptions implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyAuthenticateInvocationOptions(V8Object target) {
        // Takes a handle of its own, so the caller may release target independently.
        underlyingObject = target.twin();
        runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }


    public java.lang.String getFlowId() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getFlowId", parameters);
        parameters.release();
        java.lang.String retListInt;
        if (MarshallingUtils.isJsNull(retVal)) {
            retListInt = null;
        } else {
            // The cast expects the JS getter to return a string.
            retListInt = (java.lang.String) retVal;
        }
        return retListInt;
    }

    public void setFlowId(java.lang.String flowId) {
        V8Array parameters = new V8Array(runtime);
        // The string is pushed as is, with no conversion step, since J2V8 carries strings across
        // by value.
        parameters.push(flowId);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "setFlowId", parameters);
        parameters.release();

        // The setter's result is not used; if it is a handle, it is released so no native memory
        // is held.
        if ( retVal instanceof Releasable ) {
            ((Releasable)retVal).release();
        }

    }

}
