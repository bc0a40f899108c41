package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.PlaceholderAuthSuccessResponse;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * The class is responsible for marshalling PlaceholderAuthSuccessResponse objects.
 * 
 * 
 */
public class JsToJavaProxyPlaceholderAuthSuccessResponse extends PlaceholderAuthSuccessResponse implements JsMarshallingProxy
{
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructs PlaceholderAuthSuccessResponse marshalling object assocatiated with JS object by keeping its twin copy.
     * The JS object twin copy must be released via. a call to release().
     * 
     * @param underlyingObject
     *            JS object
     */
    public JsToJavaProxyPlaceholderAuthSuccessResponse(V8Object underlyingObject)
    {
        // The twin gives this proxy an independent handle, and the caller keeps ownership of the
        // one it passed in.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject()
    {
        return this.underlyingObject;
    }

    @Override
    public String getPlaceholderToken()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getPlaceholderToken", params2);
        params2.release();
        // JS null becomes a null token. A value that is not a string throws ClassCastException.
        String result = MarshallingUtils.isJsNull(resultForMarshalling) ? null : (String)resultForMarshalling;
        return  result;
    }

    @Override
    public void setPlaceholderToken(String mPlaceholderToken)
    {
        // Strings are pushed as primitives, so unlike the object setters there is no argument
        // handle to release afterwards.
        V8Array params2 = new V8Array(this.runtime).push(mPlaceholderToken);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setPlaceholderToken", params2);
        params2.release();
        if (resultForMarshalling instanceof Releasable)
            ((Releasable)resultForMarshalling).release();
    }

}
