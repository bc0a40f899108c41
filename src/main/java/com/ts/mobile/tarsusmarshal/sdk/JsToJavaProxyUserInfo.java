/*
 * Exposes a JavaScript user-information object through the native UserInfo interface. Each getter
 * calls the JS function of the same name with an empty argument array, releases the array, and
 * maps a result that MarshallingUtils.isJsNull flags to Java null before casting it to the
 * declared return type. The user handle type getter also converts the numeric JS result into a
 * UserHandleType.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.UserHandleType;
import com.ts.mobile.sdk.UserInfo;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * Class implementing {@link UserInfo} which calls through to a Javascript
 * object when its methods are called. This allows the interface to behave as if it
 * was an instance of a native class.
 */
public class JsToJavaProxyUserInfo implements UserInfo, JsMarshallingProxy {
    /**
     * Twinned handle to the proxied JS object, independent of the handle passed to the
     * constructor.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyUserInfo(V8Object objectToProxy) {
        underlyingObject = objectToProxy.twin();
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }
    @Override
    public String getUserHandle() {
        V8Array parameters = new V8Array(runtime);
        // The array is released at once; the string result is a plain value, not a V8 handle, so
        // it needs no release.
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getUserHandle", parameters);
        parameters.release();

        // The JS null value is turned into Java null so the cast below does not fail on it.
        if (MarshallingUtils.isJsNull(result)) result = null;
        return (String)result;
	}
    @Override
    public UserHandleType getUserHandleType() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getUserHandleType", parameters);
        parameters.release();

        // A non-null result must be an Integer, since it is cast before the UserHandleType.valueOf
        // lookup; a JS null yields a null enum.
        if (MarshallingUtils.isJsNull(result)) result = null;
        else result = UserHandleType.valueOf((Integer)result);
        return (UserHandleType)result;
	}
    @Override
    public String getDisplayName() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDisplayName", parameters);
        parameters.release();

        if (MarshallingUtils.isJsNull(result)) result = null;
        return (String)result;
	}
    @Override
    public Boolean getDeviceBound() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDeviceBound", parameters);
        parameters.release();

        // A JS null becomes a null Boolean, so callers that unbox this result must handle null.
        if (MarshallingUtils.isJsNull(result)) result = null;
        return (Boolean)result;
	}
    @Override
    public Boolean getHasLoggedIn() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getHasLoggedIn", parameters);
        parameters.release();

        if (MarshallingUtils.isJsNull(result)) result = null;
        return (Boolean)result;
	}
}
