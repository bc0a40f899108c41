/*
 * Exposes a JavaScript configurable authenticator from a J2V8 runtime as a Java
 * ConfigurableAuthenticator. getDescription wraps the JS description object as an
 * AuthenticatorDescription with marshalJsValueToInterface, then releases the reply handle.
 * getAvailableActions turns a JS array of numbers into a LinkedList of
 * AuthenticatorConfigurationAction values through valueOf(Integer). Both methods create an empty
 * V8Array of arguments and release it straight after the JS call.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.AuthenticatorConfigurationAction;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.ConfigurableAuthenticator;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/** Proxy class wrapping a JavaScript ConfigurableAuthenticator within a casting JavaScript proxy allowing it to appear as an ConfigurableAuthenticator to the Java client */
public class JsToJavaProxyConfigurableAuthenticator implements ConfigurableAuthenticator, JsMarshallingProxy {
    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;
    public JsToJavaProxyConfigurableAuthenticator(com.eclipsesource.v8.V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }
    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public AuthenticatorDescription getDescription()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDescription", vParams);
        vParams.release();
        // The wrapper is built while the reply handle is still valid. The handle is then released,
        // and a null reply skips the release.
        AuthenticatorDescription res = (AuthenticatorDescription) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsRes, AuthenticatorDescription.class);
        if (null != jsRes) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
        return res;
    }
    @Override
    public java.util.List<AuthenticatorConfigurationAction> getAvailableActions()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getAvailableActions", vParams);
        vParams.release();
        java.util.List<AuthenticatorConfigurationAction> res;
        // A null reply gives a null list rather than an empty one.
        if (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes)) {
                res = null;
            }
        else {
                res = new java.util.LinkedList<AuthenticatorConfigurationAction>();
            }
        if (res != null) {
                com.eclipsesource.v8.V8Array jsResArray = ((com.eclipsesource.v8.V8Array)jsRes);
                int arrayLength = jsResArray.length();
                for (int i = 0; i < arrayLength; i++) {
                    Object arrayElem = jsResArray.get(i);
                    // Elements are numbers, so no handle is released per element. Each number is
                    // mapped through valueOf. An element that isJsNull reports as null is added as
                    // a null entry. For a JS array of two numbers, the list gets two enum values
                    // in the same order.
                    res.add((com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(arrayElem) ? null : AuthenticatorConfigurationAction.valueOf((java.lang.Integer)arrayElem)));
                }
            }
        return res;
    }
}
