package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.MobileApproveInput;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/**
 * Java side proxy providing an implementation of {@link MobileApproveInput} that delegates to a supplied JavaScript object.
 */
public class JsToJavaProxyMobileApproveInput extends MobileApproveInput implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;
    /**
     * Constructor for this class.
     * @param underlyingObject Reference to the object that this proxy will delegate to.
     */
    public JsToJavaProxyMobileApproveInput(final V8Object underlyingObject) {
        // The proxy owns this twin() handle. This class delegates no methods itself, so the handle
        // is only reached through getUnderlyingJsObject.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

}
