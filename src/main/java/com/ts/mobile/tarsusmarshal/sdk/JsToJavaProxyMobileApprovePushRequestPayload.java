/*
 * Wraps a JavaScript push payload as a MobileApprovePushRequestPayload, answering body, source,
 * userId, ticket and title by calling the JS function with the same name. Every accessor follows
 * the same steps: it builds an empty argument array in the wrapped object's runtime, runs the JS
 * function through MarshallingUtils, releases the array, and returns the result as a String, with
 * JS null mapped to Java null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.MobileApprovePushRequestPayload;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * Java side proxy providing an implementation of {@link MobileApprovePushRequestPayload} that delegates to a supplied JavaScript object.
 */
public class JsToJavaProxyMobileApprovePushRequestPayload extends MobileApprovePushRequestPayload implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;
    /**
     * Constructor for this class.
     * @param underlyingObject Reference to the object that this proxy will delegate to.
     */
    public JsToJavaProxyMobileApprovePushRequestPayload(final V8Object underlyingObject) {
        // twin() gives the proxy an independent handle, so the payload stays reachable after the
        // caller releases its own.
        this.underlyingObject = underlyingObject.twin();
        // The cached runtime is used by every accessor to allocate its argument array.
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String body() {
        // The JS functions take no arguments, but an array must still be supplied and then
        // released.
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "body", parameters );
        parameters.release();
        // A null-safe String cast applied to the body text.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public String source() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "source", parameters );
        parameters.release();
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public String userId() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "userId", parameters );
        parameters.release();
        // A JS null user id comes back as Java null, not as an empty string.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public String ticket() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "ticket", parameters );
        parameters.release();
        // The ticket value is returned exactly as the JS side gives it, with only the null mapping
        // applied.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public String title() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "title", parameters );
        parameters.release();
        // The title uses the same null-safe cast as the other four accessors.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
}
