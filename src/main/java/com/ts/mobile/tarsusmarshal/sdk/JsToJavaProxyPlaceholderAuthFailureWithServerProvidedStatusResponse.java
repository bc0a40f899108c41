/*
 * Exposes a JavaScript object held in V8 as a
 * PlaceholderAuthFailureWithServerProvidedStatusResponse, where only the failure error can be read
 * and written. Both accessors call the same-named JS function on a twinned handle and release the
 * argument array right after the call. They convert between AuthenticationError and JS values
 * through MarshallingUtils and release each V8 handle they create or receive.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.PlaceholderAuthFailureWithServerProvidedStatusResponse;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * The class is responsible for marshalling PlaceholderAuthFailureWithServerProvidedStatusResponse objects.
 * 
 * 
 */
public class JsToJavaProxyPlaceholderAuthFailureWithServerProvidedStatusResponse extends PlaceholderAuthFailureWithServerProvidedStatusResponse implements JsMarshallingProxy
{
    /**
     * Twin handle owned by this proxy. It stays valid independently of the handle passed to the
     * constructor.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructs PlaceholderAuthFailureWithServerProvidedStatusResponse marshalling object assocatiated with JS object by keeping its twin copy.
     * The JS object twin copy must be released via. a call to release().
     * 
     * @param underlyingObject
     *            JS object
     */
    public JsToJavaProxyPlaceholderAuthFailureWithServerProvidedStatusResponse(V8Object underlyingObject)
    {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject()
    {
        return this.underlyingObject;
    }

    @Override
    public AuthenticationError getFailureError()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFailureError", params2);
        params2.release();
        // The result handle is still open here because conversion reads from it. It is released
        // only after conversion, unless the JS call returned null.
        AuthenticationError result = (AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object)resultForMarshalling, AuthenticationError.class);
        if (resultForMarshalling != null)
            ((Releasable)resultForMarshalling).release();
        return  result;
    }

    @Override
    public void setFailureError(AuthenticationError mFailureError)
    {
        // Converted before the argument array is built because the array holds this JS value. Both
        // the value and the array are released once the JS setter returns.
        V8Value arg1ForMarshalling = MarshallingUtils.marshalInterfaceToJsValue(mFailureError, this.runtime);
        V8Array params2 = new V8Array(this.runtime).push(arg1ForMarshalling);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setFailureError", params2);
        params2.release();
        if (arg1ForMarshalling != null)
            arg1ForMarshalling.release();
        if (resultForMarshalling instanceof Releasable)
            ((Releasable)resultForMarshalling).release();
    }

}
