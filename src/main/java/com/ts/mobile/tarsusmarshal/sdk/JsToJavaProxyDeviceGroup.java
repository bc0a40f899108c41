/*
 * Presents a JS object as a read-only Java DeviceGroup whose id and name come from calling the JS
 * getId and getName methods on each access, with nothing cached on the Java side.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyDeviceGroup implements com.ts.mobile.sdk.DeviceGroup, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyDeviceGroup(V8Object obj) {
        underlyingObject = obj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    /**
     * An empty argument array is created and released around the call; a JS null result is
     * returned as null, and any other result is cast to String.
     */
    public java.lang.String getId() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getId", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }

    public java.lang.String getName() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getName", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }

}
