/*
 * Presents a JavaScript object as read-only LocationAttributes, answering each of the city, state
 * and country getters by calling the JS method of the same name. Every getter follows the same
 * steps: it allocates an empty argument array in the object's runtime, runs the JS function,
 * releases the array, and turns JS null into Java null before casting to String.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.LocationAttributes;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * Java side proxy providing an implementation of {@link LocationAttributes} that delegates to a supplied JavaScript object.
 */
public class JsToJavaProxyLocationAttributes implements LocationAttributes, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructor for this class.
     *
     * @param underlyingObject Reference to the object that this proxy will delegate to.
     */
    public JsToJavaProxyLocationAttributes(final V8Object underlyingObject) {
        // twin() keeps a separate handle to the JS object, so this proxy stays usable after the
        // caller releases its own reference.
        this.underlyingObject = underlyingObject.twin();
        // The runtime is read from the twinned handle and later used to create argument arrays.
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String getCity() {
        final V8Array parameters = new V8Array(this.runtime);
        // The argument array is empty because the JS getter takes no parameters, but it is still
        // released after the call.
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getCity", parameters);
        parameters.release();
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }

    @Override
    public String getState() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getState", parameters);
        parameters.release();
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }

    @Override
    public String getCountry() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getCountry", parameters);
        parameters.release();
        // As with city and state, a JS null country comes back as Java null rather than an empty
        // string.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }

}
