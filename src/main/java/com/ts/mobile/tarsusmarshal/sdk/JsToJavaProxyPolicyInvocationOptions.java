package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.PolicyInvocationOptions;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * The class is responsible for marshalling PolicyInvocationOptions objects.
 * 
 * 
 */
public class JsToJavaProxyPolicyInvocationOptions extends PolicyInvocationOptions implements JsMarshallingProxy
{
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructs PolicyInvocationOptions marshalling object assocatiated with JS object by keeping its twin copy.
     * The JS object twin copy must be released via. a call to release().
     * 
     * @param underlyingObject
     *            JS object
     */
    public JsToJavaProxyPolicyInvocationOptions(V8Object underlyingObject)
    {
        // The twin is this proxy's own handle. It stays valid after the caller releases the handle
        // it passed in.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject()
    {
        return this.underlyingObject;
    }

    @Override
    public String getFlowId()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFlowId", params2);
        params2.release();
        // JS null maps to a null flow id. A value that is not a string throws ClassCastException.
        String result = MarshallingUtils.isJsNull(resultForMarshalling) ? null : (String)resultForMarshalling;
        return  result;
    }

    @Override
    public void setFlowId(String mFlowId)
    {
        // A string argument needs no handle release. Only a Releasable result does.
        V8Array params2 = new V8Array(this.runtime).push(mFlowId);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setFlowId", params2);
        params2.release();
        if (resultForMarshalling instanceof Releasable)
            ((Releasable)resultForMarshalling).release();
    }

}
