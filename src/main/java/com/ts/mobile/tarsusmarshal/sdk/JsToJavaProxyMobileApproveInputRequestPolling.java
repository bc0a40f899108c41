/*
 * Wraps a JavaScript object as a MobileApproveInputRequestPolling, forwarding reads and writes of
 * the polling timeout to the object's getPollingTimeout and setPollingTimeout methods. Each call
 * builds an argument array in the wrapped object's runtime, invokes the JS function, and releases
 * the array straight afterwards.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.MobileApproveInputRequestPolling;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * Java side proxy providing an implementation of {@link MobileApproveInputRequestPolling} that delegates to a supplied JavaScript object.
 */
public class JsToJavaProxyMobileApproveInputRequestPolling extends MobileApproveInputRequestPolling implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;
    /**
     * Constructor for this class.
     * @param underlyingObject Reference to the object that this proxy will delegate to.
     */
    public JsToJavaProxyMobileApproveInputRequestPolling(final V8Object underlyingObject) {
        // twin() gives this proxy a handle of its own, independent of the caller's reference.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public Integer getPollingTimeout() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getPollingTimeout", parameters );
        parameters.release();
        // JS null maps to a null Integer; any other result is cast directly to Integer.
        return (Integer) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public void setPollingTimeout(final Integer param1){
        // The timeout is pushed as the only argument of a new array owned by this method.
        final V8Array parameters = new V8Array(this.runtime).push(param1);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setPollingTimeout", parameters );
        parameters.release();
        // The setter discards the JS return value, so a returned V8 handle is released here.
        if (result instanceof Releasable) { ((Releasable)result).release(); }
    }
}
