/*
 * Adapts a JavaScript device object to ManagedDevice by forwarding its two getters to JS methods
 * of the same name. getInfo turns the returned JS object into a DeviceInfo through
 * MarshallingUtils.marshalJsValueToInterface and then releases the temporary handle.
 * getAvailableActions walks a returned JS array of integer codes and builds a LinkedList of
 * DeviceManagementAction values, releasing the array once it has been read.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.DeviceInfo;
import com.ts.mobile.sdk.DeviceManagementAction;
import com.ts.mobile.sdk.ManagedDevice;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

public class JsToJavaProxyManagedDevice implements ManagedDevice, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructor for this class.
     *
     * @param underlyingObject Reference to the object that this proxy will delegate to.
     */
    public JsToJavaProxyManagedDevice(final V8Object underlyingObject) {
        // The twin is owned by this proxy and is independent of the handle the caller supplied.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    
    @Override
    public DeviceInfo getInfo() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getInfo", parameters );
        parameters.release();
        DeviceInfo out_result;
        // The raw result is cast to V8Object and passed to marshalJsValueToInterface, which
        // produces the DeviceInfo that this method returns.
        out_result = (DeviceInfo) MarshallingUtils.marshalJsValueToInterface((V8Object)result, DeviceInfo.class);
        // Once marshalling is done, the temporary handle for the JS result is released; the null
        // check skips the release when no object came back.
        if (result != null) { ((Releasable) result).release(); }
        return out_result;
    }
    @Override
    public List<DeviceManagementAction>  getAvailableActions() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAvailableActions", parameters );
        parameters.release();
        List<DeviceManagementAction> out_result;
        // A JS null result yields a null list, while an empty JS array yields an empty list.
        if (MarshallingUtils.isJsNull(result)) {
            out_result = null;
        } else {
            out_result = new LinkedList<DeviceManagementAction>();
        }
        if (out_result != null) {
            final V8Array resultArray = (V8Array) result;
            final int length = resultArray.length();
            for (int cur = 0; cur < length; ++cur ) {
            Object element = resultArray.get(cur);
            // A null element stays null in the list, so the list always has the JS array's length;
            // for example, [2, null] becomes a two-entry list whose second entry is null.
            DeviceManagementAction fromElement = MarshallingUtils.isJsNull(element) ? null : DeviceManagementAction.valueOf((int) element);
            out_result.add(fromElement);
            }
            // The array handle is released only after every element has been read and converted.
            resultArray.release();
        }
        return out_result;
    }
    
}
