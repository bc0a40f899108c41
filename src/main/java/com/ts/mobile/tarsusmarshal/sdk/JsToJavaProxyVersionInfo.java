/*
 * Exposes a JavaScript version-information object through the native VersionInfo interface. Each
 * getter calls the JS function of the same name with an empty argument array, releases the array,
 * converts a JS null into Java null and casts the result to String or Integer. No result is
 * released, because these getters return plain values rather than V8 handles.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.VersionInfo;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * Class implementing {@link VersionInfo} which calls through to a Javascript
 * object when its methods are called. This allows the interface to behave as if it
 * was an instance of a native class.
 */
public class JsToJavaProxyVersionInfo implements VersionInfo, JsMarshallingProxy {
    /**
     * Handle made by twin() at construction, so the proxy holds its own reference to the JS
     * object.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyVersionInfo(V8Object objectToProxy) {
        underlyingObject = objectToProxy.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }
    @Override
    public String getSdkVersion() {
        V8Array parameters = new V8Array(runtime);
        // Every getter creates its own argument array and releases it right after the call.
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getSdkVersion", parameters);
        parameters.release();

        // The null check must come before the cast; otherwise the cast would fail on a JS null
        // value.
        if (MarshallingUtils.isJsNull(result)) result = null;
        return (String)result;
	}
    @Override
    public String getPlatformName() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getPlatformName", parameters);
        parameters.release();

        if (MarshallingUtils.isJsNull(result)) result = null;
        return (String)result;
	}
    @Override
    public Integer getApiLevel() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getApiLevel", parameters);
        parameters.release();

        if (MarshallingUtils.isJsNull(result)) result = null;
        // A JS null becomes a null Integer, so callers that unbox the API level must check for
        // null.
        return (Integer)result;
	}
    @Override
    public String getTarsusVersion() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getTarsusVersion", parameters);
        parameters.release();

        if (MarshallingUtils.isJsNull(result)) result = null;
        return (String)result;
	}
}
