/*
 * Wraps a JavaScript object as a ManagedMobileApproval, forwarding getApproval and
 * getAvailableActions to JS methods of the same name. getApproval converts the returned JS object
 * into a MobileApproval through MarshallingUtils.marshalJsValueToInterface. getAvailableActions
 * converts a JS array of integer codes into a LinkedList of MobileApprovalAction values. Each
 * temporary argument array and each V8 result handle is released before the method returns.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.ManagedMobileApproval;
import com.ts.mobile.sdk.MobileApproval;
import com.ts.mobile.sdk.MobileApprovalAction;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

public class JsToJavaProxyManagedMobileApproval implements ManagedMobileApproval, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructor for this class.
     *
     * @param underlyingObject Reference to the object that this proxy will delegate to.
     */
    public JsToJavaProxyManagedMobileApproval(final V8Object underlyingObject) {
        // twin() gives the proxy its own handle to the JS object, so releasing the constructor
        // argument does not affect it.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    
    @Override
    public MobileApproval getApproval() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getApproval", parameters );
        parameters.release();
        MobileApproval out_result;
        // The JS result is cast to V8Object and marshalled into a MobileApproval before its handle
        // is released.
        out_result = (MobileApproval) MarshallingUtils.marshalJsValueToInterface((V8Object)result, MobileApproval.class);
        // The release is skipped when the JS call returned null.
        if (result != null) { ((Releasable) result).release(); }
        return out_result;
    }
    @Override
    public List<MobileApprovalAction>  getAvailableActions() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAvailableActions", parameters );
        parameters.release();
        List<MobileApprovalAction> out_result;
        // JS null gives a null list; an empty array gives an empty list.
        if (MarshallingUtils.isJsNull(result)) {
            out_result = null;
        } else {
            out_result = new LinkedList<MobileApprovalAction>();
        }
        if (out_result != null) {
            final V8Array resultArray = (V8Array) result;
            final int length = resultArray.length();
            for (int cur = 0; cur < length; ++cur ) {
            Object element = resultArray.get(cur);
            // Each integer code goes through MobileApprovalAction.valueOf(int), and a null element
            // is kept as a null entry so the indexes match the JS array.
            MobileApprovalAction fromElement = MarshallingUtils.isJsNull(element) ? null : MobileApprovalAction.valueOf((int) element);
            out_result.add(fromElement);
            }
        }
        // The release happens after the conversion branch and covers any result that is a V8
        // handle.
        if (result instanceof Releasable) { ((Releasable) result).release(); }
        return out_result;
    }
    
}
