/*
 * Presents a JS object as a read-only Java DeviceInfo in which each getter calls the JS method of
 * the same name and converts what comes back. The Java side stores nothing besides the object
 * handle and its runtime. Results arrive in several shapes: strings, integers and booleans are
 * cast; enum values arrive as integers and go through valueOf; timestamps arrive as millisecond
 * numbers and become Calendar objects; and nested JS objects are marshalled to a Java interface or
 * to an android Location.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyDeviceInfo implements com.ts.mobile.sdk.DeviceInfo, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * The twin handle keeps the JS object reachable after the caller releases obj, and its runtime
     * supplies every argument array.
     */
    public JsToJavaProxyDeviceInfo(V8Object obj) {
        underlyingObject = obj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public java.lang.String getDeviceHwId() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDeviceHwId", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }

    public java.lang.String getName() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getName", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }

    public com.ts.mobile.sdk.DeviceStatus getStatus() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getStatus", args);
        args.release();
        // The status travels as a JS number and is mapped to the enum by DeviceStatus.valueOf; a
        // JS null stays null.
        return MarshallingUtils.isJsNull(ret) ? null : com.ts.mobile.sdk.DeviceStatus.valueOf((java.lang.Integer) ret);
    }

    public java.util.Calendar getLastAccess() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLastAccess", args);
        args.release();
        // A Calendar is created only for a non-null result, so a JS null yields null rather than
        // the current time.
        java.util.Calendar lastAccess = MarshallingUtils.isJsNull(ret) ? null : java.util.Calendar.getInstance();
        if (lastAccess != null) {
            // The JS number is read through Number as milliseconds since the epoch, so either an
            // Integer or a Double is accepted; for example 1500.9 truncates to 1500 ms, one and a
            // half seconds after the epoch.
            lastAccess.setTimeInMillis(((Number) ret).longValue());
        }
        return lastAccess;
    }

    public android.location.Location getLastAccessLocation() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLastAccessLocation", args);
        args.release();
        // Conversion of the raw JS value into a Location is left wholly to
        // MarshallingUtils.locationFromJsValue.
        android.location.Location ret_converted = MarshallingUtils.locationFromJsValue(ret);
        return ret_converted;
    }

    public com.ts.mobile.sdk.LocationAttributes getLastAccessLocationAttributes() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLastAccessLocationAttributes", args);
        args.release();
        // The JS object is marshalled to LocationAttributes first, and its handle is released
        // afterwards only if the call returned a non-null value.
        com.ts.mobile.sdk.LocationAttributes ret_converted = (com.ts.mobile.sdk.LocationAttributes)MarshallingUtils.marshalJsValueToInterface((V8Object)ret, com.ts.mobile.sdk.LocationAttributes.class);
        if (ret!=null) { ((Releasable)ret).release(); };
        return ret_converted;
    }

    public java.util.Calendar getRegistered() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getRegistered", args);
        args.release();
        // Uses the same millisecond-to-Calendar conversion as getLastAccess, here for the
        // registration time.
        java.util.Calendar registered = MarshallingUtils.isJsNull(ret) ? null : java.util.Calendar.getInstance();
        if (registered != null) {
            registered.setTimeInMillis(((Number) ret).longValue());
        }
        return registered;
    }

    public java.lang.String getModel() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getModel", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }

    public java.lang.String getOsType() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getOsType", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }

    public java.lang.String getOsVersion() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getOsVersion", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }

    public java.lang.Integer getUseCount() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getUseCount", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.Integer) ret;
    }

    public java.lang.Boolean getIsCurrent() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getIsCurrent", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.Boolean) ret;
    }

}
