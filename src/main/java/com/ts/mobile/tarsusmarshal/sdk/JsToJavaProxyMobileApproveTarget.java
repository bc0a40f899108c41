/*
 * Adapts a JavaScript approval target to MobileApproveTarget, forwarding getDeviceDetails and
 * getDescription to JS methods of the same name. The device details are marshalled into a
 * TargetDeviceDetails through MarshallingUtils.marshalJsValueToInterface, and the description is
 * returned as a String with JS null mapped to Java null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.MobileApproveTarget;
import com.ts.mobile.sdk.TargetDeviceDetails;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * Java side proxy providing an implementation of {@link MobileApproveTarget} that delegates to a supplied JavaScript object.
 */
public class JsToJavaProxyMobileApproveTarget implements MobileApproveTarget, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;
    /**
     * Constructor for this class.
     * @param underlyingObject Reference to the object that this proxy will delegate to.
     */
    public JsToJavaProxyMobileApproveTarget(final V8Object underlyingObject) {
        // twin() gives the proxy its own handle to the target object.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public TargetDeviceDetails getDeviceDetails() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getDeviceDetails", parameters );
        parameters.release();
        TargetDeviceDetails out_result;
        // The raw result is cast to V8Object and converted into the TargetDeviceDetails that this
        // method returns.
        out_result = (TargetDeviceDetails) MarshallingUtils.marshalJsValueToInterface((V8Object)result, TargetDeviceDetails.class);
        // After conversion, the JS result handle is released; the check skips the release when the
        // call returned null.
        if (result != null) { ((Releasable) result).release(); }
        return out_result;
    }
    @Override
    public String getDescription() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getDescription", parameters );
        parameters.release();
        // JS null becomes Java null; any other value is cast to String.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
}
