/*
 * Exposes a JavaScript placeholder extension point as a Java PlaceholderExtensionPoint.
 * createPlaceholderAuthSession passes its six strings, in the same order, to the JS method of the
 * same name. It converts the returned JS object into a UIAuthenticatorSession for
 * PlaceholderInputResponse and then releases the returned handle.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.PlaceholderInputResponse;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.PlaceholderExtensionPoint;

public class  JsToJavaProxyPlaceholderExtensionPoint implements PlaceholderExtensionPoint, JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxyPlaceholderExtensionPoint(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // createPlaceholderAuthSession
    public UIAuthenticatorSession<PlaceholderInputResponse> createPlaceholderAuthSession(@NonNull String sigPublicKeyPEM, @NonNull String wrappingPublicKeyPEM, @NonNull String jwksSignId, @NonNull String jwksWrappingId, @NonNull String tenantUrl, @NonNull String tenantId) {
        // The strings are pushed directly as JS primitives, so the array is the only argument
        // handle to release. The push order fixes the positions of the JS parameters.
        V8Array jsArgArr = new V8Array(this.runtime).push(sigPublicKeyPEM).push(wrappingPublicKeyPEM).push(jwksSignId).push(jwksWrappingId).push(tenantUrl).push(tenantId);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "createPlaceholderAuthSession", jsArgArr);
        jsArgArr.release();
        // The cast to the parameterized type is unchecked. The conversion reads callResult before
        // it is released on the next line.
        UIAuthenticatorSession<PlaceholderInputResponse> marshalledResult = (UIAuthenticatorSession<PlaceholderInputResponse>) MarshallingUtils.marshalJsValueToInterface((V8Object) callResult, UIAuthenticatorSession.class);
        if (callResult != null) ((Releasable)callResult).release();
        return marshalledResult;
    }

}
