/*
 * Reads display style values from a JavaScript object for Java code through UIStyle. Each getter
 * makes a synchronous zero-argument call to the same-named JS function and converts the result.
 * The color getters marshal the returned object into TSColor and then release it. The string,
 * integer and boolean getters return null when MarshallingUtils.isJsNull reports a JS null;
 * otherwise they cast the value directly.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.TSColor;
import com.ts.mobile.sdk.UIStyle;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyUIStyle implements UIStyle, JsMarshallingProxy {
    /**
     * Handle owned by this proxy, taken with twin() so the caller's own handle can be released
     * separately.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUIStyle(V8Object jsObject) {
        // the lifecycle of the V8Object belongs to the java Proxy object - and we take it over here
        this.underlyingObject = jsObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    @Nullable
    public TSColor getBackgroundColor() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getBackgroundColor", callArgs);
        callArgs.release();

        // The result must be a V8Object or null, and a JS primitive would make this cast throw
        // ClassCastException. The TSColor is built before the handle is released, because the
        // conversion reads the JS object.
        TSColor ret = (TSColor) MarshallingUtils.marshalJsValueToInterface((V8Object) retObj, TSColor.class);
        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();

        return ret;
    }

    @Nullable
    public TSColor getTintColor() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getTintColor", callArgs);
        callArgs.release();

        // Follows the same marshal-then-release order as getBackgroundColor.
        TSColor ret = (TSColor) MarshallingUtils.marshalJsValueToInterface((V8Object) retObj, TSColor.class);
        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();

        return ret;
    }

    @Nullable
    public TSColor getLineColor() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLineColor", callArgs);
        callArgs.release();

        TSColor ret = (TSColor) MarshallingUtils.marshalJsValueToInterface((V8Object) retObj, TSColor.class);
        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();

        return ret;
    }

    @Nullable
    public TSColor getIconColor() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getIconColor", callArgs);
        callArgs.release();

        TSColor ret = (TSColor) MarshallingUtils.marshalJsValueToInterface((V8Object) retObj, TSColor.class);
        if (retObj instanceof Releasable)
            ((Releasable) retObj).release();

        return ret;
    }

    @Nullable
    public String getImageUrl() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getImageUrl", callArgs);
        callArgs.release();

        // J2V8 returns JS strings as Java Strings, so there is no V8 handle to free on this path.
        String ret = MarshallingUtils.isJsNull(retObj) ? null : (String) (retObj);
        return ret;
    }

    @Nullable
    public String getFontName() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFontName", callArgs);
        callArgs.release();

        // Follows the same null test and cast as getImageUrl.
        String ret = MarshallingUtils.isJsNull(retObj) ? null : (String) (retObj);
        return ret;
    }

    @Nullable
    public Integer getFontSize() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFontSize", callArgs);
        callArgs.release();

        // The cast requires the JS number to arrive as a Java Integer; a JS 14, for example,
        // returns 14.
        Integer ret = MarshallingUtils.isJsNull(retObj) ? null : (Integer) (retObj);
        return ret;
    }

    @Nullable
    public Boolean getFontBold() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFontBold", callArgs);
        callArgs.release();

        // A JS true or false arrives as a Java Boolean and is cast directly; only a JS null maps
        // to Java null.
        Boolean ret = MarshallingUtils.isJsNull(retObj) ? null : (Boolean) (retObj);
        return ret;
    }

    @Nullable
    public Boolean getMaskInput() {
        V8Array callArgs = new V8Array(runtime);

        Object retObj = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getMaskInput", callArgs);
        callArgs.release();

        // Follows the same null-or-cast rule as getFontBold.
        Boolean ret = MarshallingUtils.isJsNull(retObj) ? null : (Boolean) (retObj);
        return ret;
    }

}
