package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.PlaceholderInputResponse;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/**
 * The class is responsible for marshalling PlaceholderInputResponse objects.
 * 
 * 
 */
public class JsToJavaProxyPlaceholderInputResponse extends PlaceholderInputResponse implements JsMarshallingProxy
{
    /**
     * This proxy exposes no accessors and only keeps the twin handle, which still has to be
     * released.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructs PlaceholderInputResponse marshalling object assocatiated with JS object by keeping its twin copy.
     * The JS object twin copy must be released via. a call to release().
     * 
     * @param underlyingObject
     *            JS object
     */
    public JsToJavaProxyPlaceholderInputResponse(V8Object underlyingObject)
    {
        // The twin is independent of the caller's handle, so both must be released separately.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject()
    {
        return this.underlyingObject;
    }

}
