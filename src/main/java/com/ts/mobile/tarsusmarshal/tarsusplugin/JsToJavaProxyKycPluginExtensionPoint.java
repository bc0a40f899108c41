/*
 * Lets Java code use a JavaScript KYC plugin extension point through the KycPluginExtensionPoint
 * interface. Each call builds a V8Array of arguments and invokes the JS method of the same name on
 * a twinned handle. It then releases every temporary handle it created and converts the result
 * back to Java. canHandleProvider returns the boolean as it stands, while createSession wraps the
 * returned JS object as a KycSession.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.KycPluginExtensionPoint;
import com.ts.mobile.tarsusplugin.KycSession;

import org.json.JSONObject;

public class  JsToJavaProxyKycPluginExtensionPoint implements KycPluginExtensionPoint, JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxyKycPluginExtensionPoint(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // canHandleProvider
    public Boolean canHandleProvider(@NonNull String providerName) {
        V8Array jsArgArr = new V8Array(this.runtime).push(providerName);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "canHandleProvider", jsArgArr);
        jsArgArr.release();
        // A result that isJsNull flags becomes Java null instead of reaching the Boolean cast; any
        // other value is cast directly.
        return MarshallingUtils.isJsNull(callResult) ? null : (Boolean)callResult;
    }

    // createSession
    public KycSession createSession(@NonNull String providerName, @NonNull JSONObject providerData) {
        // The JSONObject becomes a new V8 value owned by this call, so it must be released once
        // the JS call has returned.
        V8Value jsArg_providerData = MarshallingUtils.jsonToDictionary(providerData, this.runtime);
        V8Array jsArgArr = new V8Array(this.runtime).push(providerName).push(jsArg_providerData);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "createSession", jsArgArr);
        jsArgArr.release();
        if (jsArg_providerData != null) ((Releasable)jsArg_providerData).release();
        // The returned object is converted into a KycSession before callResult is released,
        // because the handle must still be live while it is read.
        KycSession marshalledResult = (KycSession) MarshallingUtils.marshalJsValueToInterface((V8Object) callResult, KycSession.class);
        if (callResult != null) ((Releasable)callResult).release();
        return marshalledResult;
    }

}
