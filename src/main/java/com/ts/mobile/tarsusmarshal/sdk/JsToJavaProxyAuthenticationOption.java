/*
 * Lets Java code read an authentication option from a JavaScript object held in a J2V8 runtime.
 * getAuthenticator turns the returned JS object into a Java AuthenticatorDescription.
 * getSuggestedParameters turns a JS array into a list of AuthenticationActionParameter, converting
 * each element in turn. Each call builds an empty argument array and releases it right after the
 * JS call.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AuthenticationOption;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

public class JsToJavaProxyAuthenticationOption implements AuthenticationOption, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyAuthenticationOption(V8Object target) {
        // Takes a handle of its own, so the caller may release target independently.
        underlyingObject = target.twin();
        runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }


    public com.ts.mobile.sdk.AuthenticatorDescription getAuthenticator() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getAuthenticator", parameters);
        parameters.release();
        com.ts.mobile.sdk.AuthenticatorDescription retListInt;
        // The returned object is converted while its handle is live and released only once the
        // conversion is done.
        retListInt = (com.ts.mobile.sdk.AuthenticatorDescription) MarshallingUtils.marshalJsValueToInterface ((V8Object)retVal, com.ts.mobile.sdk.AuthenticatorDescription.class);
        if (null != retVal) {
            ((Releasable)retVal).release();
        }
        return retListInt;
    }

    public java.util.List<com.ts.mobile.sdk.AuthenticationActionParameter> getSuggestedParameters() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getSuggestedParameters", parameters);
        parameters.release();
        List<com.ts.mobile.sdk.AuthenticationActionParameter> retList;
        // A JS null result yields a null list, while an empty JS array yields an empty list, so
        // the two cases stay distinct.
        if (MarshallingUtils.isJsNull(retVal)) {
            retList = null;
        } else {
            retList = new LinkedList<com.ts.mobile.sdk.AuthenticationActionParameter>();
        }

        if (null != retList) {
            V8Array arr1 = (V8Array) retVal;
            int arr1length = arr1.length();
            for (int i = 0; i < arr1length; i++) {
                Object temp2 = arr1.get(i);

                // Each element is converted to a Java parameter before its handle is released, and
                // order is kept, so the list matches the JS array element by element.
                retList.add((com.ts.mobile.sdk.AuthenticationActionParameter) MarshallingUtils.marshalJsValueToInterface ((V8Object)temp2, com.ts.mobile.sdk.AuthenticationActionParameter.class));

                if (null != temp2) {
                    ((Releasable)temp2).release();
                }

            }
            // The array handle is released only after every element has been read and converted.
            arr1.release();
        }
        return retList;
    }

}
