/*
 * Lets Java code read the chosen authenticator target from a JavaScript target-selection object
 * held in a J2V8 runtime. getTarget calls the JS method of the same name and turns the returned
 * object into a Java AuthenticatorTarget through MarshallingUtils.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AuthenticationActionParameterTargetSelection;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyAuthenticationActionParameterTargetSelection extends AuthenticationActionParameterTargetSelection implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyAuthenticationActionParameterTargetSelection(V8Object target) {
        // Takes a handle of its own, so the caller may release target independently.
        underlyingObject = target.twin();
        runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }


    public com.ts.mobile.sdk.AuthenticatorTarget getTarget() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getTarget", parameters);
        parameters.release();
        com.ts.mobile.sdk.AuthenticatorTarget retListInt;
        // The JS object is converted while its handle is still valid and released only afterwards;
        // the result is cast, so the conversion must produce an AuthenticatorTarget.
        retListInt = (com.ts.mobile.sdk.AuthenticatorTarget) MarshallingUtils.marshalJsValueToInterface ((V8Object)retVal, com.ts.mobile.sdk.AuthenticatorTarget.class);
        if (null != retVal) {
            ((Releasable)retVal).release();
        }
        return retListInt;
    }

}
