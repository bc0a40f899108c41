/*
 * Wraps a JS object as a Java DeviceBiometricsInput that gives access to four text fields: prompt,
 * title, subtitle and cancel button title. Each field is read and written by calling the JS getter
 * or setter of the same name. Every call allocates a V8Array of arguments and releases it right
 * after the call, so no argument handle outlives the method.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyDeviceBiometricsInput extends com.ts.mobile.sdk.DeviceBiometricsInput implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Holds its own twin handle to the JS object, so the proxy stays usable after the caller
     * releases obj.
     */
    public JsToJavaProxyDeviceBiometricsInput(V8Object obj) {
        underlyingObject = obj.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public java.lang.String getPrompt() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getPrompt", args);
        args.release();
        // Returns null when the JS result is null; otherwise the result is cast directly to a Java
        // String.
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }
    /**
     * The string is pushed as a plain JS argument; whatever the JS setter returns is released if
     * it is a V8 handle, since primitive results are not Releasable.
     */
    public void setPrompt(java.lang.String prompt) {
        V8Array args = new V8Array(runtime)
    .push(prompt);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setPrompt", args);
        args.release();
        if (ret instanceof Releasable) { ((Releasable)ret).release(); };
    }

    public java.lang.String getTitle() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getTitle", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }
    public void setTitle(java.lang.String title) {
        V8Array args = new V8Array(runtime)
    .push(title);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setTitle", args);
        args.release();
        if (ret instanceof Releasable) { ((Releasable)ret).release(); };
    }

    /**
     * Title, subtitle and cancel button title follow the same read and write pattern as prompt,
     * and only the JS method name differs between the pairs.
     */
    public java.lang.String getSubtitle() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getSubtitle", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }
    public void setSubtitle(java.lang.String subtitle) {
        V8Array args = new V8Array(runtime)
    .push(subtitle);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setSubtitle", args);
        args.release();
        if (ret instanceof Releasable) { ((Releasable)ret).release(); };
    }

    public java.lang.String getCancelButtonTitle() {
        V8Array args = new V8Array(runtime);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getCancelButtonTitle", args);
        args.release();
        return MarshallingUtils.isJsNull(ret) ? null : (java.lang.String) ret;
    }
    public void setCancelButtonTitle(java.lang.String cancelButtonTitle) {
        V8Array args = new V8Array(runtime)
    .push(cancelButtonTitle);
        Object ret = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setCancelButtonTitle", args);
        args.release();
        if (ret instanceof Releasable) { ((Releasable)ret).release(); };
    }

}
