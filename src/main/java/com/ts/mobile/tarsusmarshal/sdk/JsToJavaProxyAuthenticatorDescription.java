/*
 * Presents a JavaScript authenticator description living in a J2V8 runtime as a Java
 * AuthenticatorDescription. Every getter follows one pattern: create an empty V8Array of
 * arguments, call the JS method of the same name on the twinned object through MarshallingUtils,
 * release the argument array, then convert the reply. String and boolean replies are cast
 * directly. Integer replies are mapped to AuthenticatorType or AuthenticatorRegistrationStatus
 * through valueOf. The escape-option object is wrapped with marshalJsValueToInterface before its
 * handle is released. Each call reaches into the runtime, so the wrapped object and the runtime
 * must still be alive when a getter runs.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorRegistrationStatus;
import com.ts.mobile.sdk.AuthenticatorType;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/** Proxy class wrapping a JavaScript AuthenticatorDescription within a casting JavaScript proxy allowing it to appear as an AuthenticatorDescription to the Java client */
public class JsToJavaProxyAuthenticatorDescription implements AuthenticatorDescription, JsMarshallingProxy {
    /**
     * Handle owned by this proxy, obtained through twin(). Every getter calls JS methods on it.
     */
    private com.eclipsesource.v8.V8Object underlyingObject;
    /**
     * Runtime of the wrapped object, used only to allocate argument arrays in the same V8
     * instance.
     */
    private com.eclipsesource.v8.V8 runtime;
    public JsToJavaProxyAuthenticatorDescription(com.eclipsesource.v8.V8Object underlyingObject) {
        // twin() gives the proxy its own handle, so releasing the caller's handle does not affect
        // this one.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }
    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        // Returns the proxy's own handle, not a new twin. A caller that releases it would break
        // every later getter on this proxy.
        return this.underlyingObject;
    }

    @Override
    public java.lang.String getAuthenticatorId()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getAuthenticatorId", vParams);
        vParams.release();
        java.lang.String res = (java.lang.String) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public AuthenticatorType getType()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getType", vParams);
        vParams.release();
        // The JS reply is a number, cast to Integer and mapped through AuthenticatorType.valueOf.
        // A reply that isJsNull reports as null gives null and never reaches valueOf.
        AuthenticatorType res = (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : AuthenticatorType.valueOf((java.lang.Integer)jsRes));
        return res;
    }
    @Override
    public java.lang.String getName()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getName", vParams);
        vParams.release();
        java.lang.String res = (java.lang.String) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public java.lang.Boolean getExpired()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getExpired", vParams);
        vParams.release();
        // The result is a boxed Boolean, so a null reply stays null instead of defaulting to
        // false. Callers that unbox it must handle that case.
        java.lang.Boolean res = (java.lang.Boolean) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public java.lang.Boolean getRegistered()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getRegistered", vParams);
        vParams.release();
        java.lang.Boolean res = (java.lang.Boolean) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public AuthenticatorRegistrationStatus getRegistrationStatus()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getRegistrationStatus", vParams);
        vParams.release();
        // Uses the same number-to-enum mapping as getType, here through
        // AuthenticatorRegistrationStatus.valueOf.
        AuthenticatorRegistrationStatus res = (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : AuthenticatorRegistrationStatus.valueOf((java.lang.Integer)jsRes));
        return res;
    }
    @Override
    public java.lang.Boolean getLocked()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLocked", vParams);
        vParams.release();
        java.lang.Boolean res = (java.lang.Boolean) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public java.lang.Boolean getDefaultAuthenticator()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDefaultAuthenticator", vParams);
        vParams.release();
        java.lang.Boolean res = (java.lang.Boolean) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public java.lang.Boolean getSupportedOnDevice()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getSupportedOnDevice", vParams);
        vParams.release();
        java.lang.Boolean res = (java.lang.Boolean) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Override
    public java.lang.Boolean getEnabled()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getEnabled", vParams);
        vParams.release();
        java.lang.Boolean res = (java.lang.Boolean) (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : jsRes);
        return res;
    }
    @Nullable
    @Override
    public ActionEscapeOption getCredentialRecoveryEscapeOption()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getCredentialRecoveryEscapeOption", vParams);
        vParams.release();
        // An object reply is wrapped by marshalJsValueToInterface into an ActionEscapeOption
        // rather than cast. The @Nullable annotation tells callers the result may be null.
        ActionEscapeOption res = (ActionEscapeOption) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsRes, ActionEscapeOption.class);
        // The wrapper is built before the reply handle is released. The null check skips the
        // release when there is no handle to free.
        if (null != jsRes) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
        return res;
    }
}
