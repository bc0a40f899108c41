/*
 * Lets Java code read an authentication error whose data lives in a JavaScript object in a J2V8
 * runtime. Each method calls the JS method of the same name through MarshallingUtils. The property
 * lookups send the property's enum ordinal as their only argument and return a string, integer,
 * boolean or symbol. The symbol and the error code come back as numbers and are mapped to Java
 * enums. A JS null maps to a Java null throughout, and getData converts the error's dictionary to
 * a JSONObject.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyAuthenticationError extends AuthenticationError implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyAuthenticationError(V8Object target) {
        // Takes a handle of its own, so the caller may release target independently.
        underlyingObject = target.twin();
        runtime = underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }


    /**
     * Returns the named property as a string, or null when the JS method returns null.
     */
    public java.lang.String getPublicStringProperty(@androidx.annotation.NonNull com.ts.mobile.sdk.AuthenticationErrorProperty property)
        throws com.ts.mobile.sdk.AuthenticationError {
        V8Array parameters = new V8Array(runtime);
        // The property goes to JS as its enum ordinal, so the JS side's numbering has to match the
        // declaration order: the third constant is sent as 2. Reordering the constants would
        // change which property is read.
        parameters.push(property.ordinal());

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getPublicStringProperty", parameters);
        parameters.release();
        java.lang.String retListInt;
        if (MarshallingUtils.isJsNull(retVal)) {
            retListInt = null;
        } else {
            retListInt = (java.lang.String) retVal;
        }
        return retListInt;
    }

    public java.lang.Integer getPublicNumberProperty(@androidx.annotation.NonNull com.ts.mobile.sdk.AuthenticationErrorProperty property)
        throws com.ts.mobile.sdk.AuthenticationError {
        V8Array parameters = new V8Array(runtime);
        parameters.push(property.ordinal());

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getPublicNumberProperty", parameters);
        parameters.release();
        java.lang.Integer retListInt;
        if (MarshallingUtils.isJsNull(retVal)) {
            retListInt = null;
        } else {
            // The cast expects the JS method to return a whole number as an Integer.
            retListInt = (java.lang.Integer) retVal;
        }
        return retListInt;
    }

    public java.lang.Boolean getPublicBooleanProperty(@androidx.annotation.NonNull com.ts.mobile.sdk.AuthenticationErrorProperty property)
        throws com.ts.mobile.sdk.AuthenticationError {
        V8Array parameters = new V8Array(runtime);
        parameters.push(property.ordinal());

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getPublicBooleanProperty", parameters);
        parameters.release();
        java.lang.Boolean retListInt;
        if (MarshallingUtils.isJsNull(retVal)) {
            retListInt = null;
        } else {
            retListInt = (java.lang.Boolean) retVal;
        }
        return retListInt;
    }

    public com.ts.mobile.sdk.AuthenticationErrorPropertySymbol getPublicSymbolicProperty(
        @androidx.annotation.NonNull com.ts.mobile.sdk.AuthenticationErrorProperty property) throws com.ts.mobile.sdk.AuthenticationError {
        V8Array parameters = new V8Array(runtime);
        parameters.push(property.ordinal());

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getPublicSymbolicProperty", parameters);
        parameters.release();
        com.ts.mobile.sdk.AuthenticationErrorPropertySymbol retListInt;
        if (MarshallingUtils.isJsNull(retVal)) {
            retListInt = null;
        } else {
            // The JS method returns a number, which is mapped to a symbol through the enum's own
            // valueOf(Integer).
            retListInt = com.ts.mobile.sdk.AuthenticationErrorPropertySymbol.valueOf((java.lang.Integer) retVal);
        }
        return retListInt;
    }

    public com.ts.mobile.sdk.AuthenticationErrorCode getErrorCode() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getErrorCode", parameters);
        parameters.release();
        com.ts.mobile.sdk.AuthenticationErrorCode retListInt;
        if (MarshallingUtils.isJsNull(retVal)) {
            retListInt = null;
        } else {
            // The error code also comes back as a number and is mapped to an enum constant in the
            // same way.
            retListInt = com.ts.mobile.sdk.AuthenticationErrorCode.valueOf((java.lang.Integer) retVal);
        }
        return retListInt;
    }

    public java.lang.String getMessage() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getMessage", parameters);
        parameters.release();
        java.lang.String retListInt;
        if (MarshallingUtils.isJsNull(retVal)) {
            retListInt = null;
        } else {
            retListInt = (java.lang.String) retVal;
        }
        return retListInt;
    }

    public org.json.JSONObject getData() {
        V8Array parameters = new V8Array(runtime);

        Object retVal = MarshallingUtils.executeRaisingJSFunction (underlyingObject, "getData", parameters);
        parameters.release();
        org.json.JSONObject retListInt;
        // The data dictionary is converted to a JSONObject while its handle is live, and the
        // handle is released afterwards.
        retListInt = MarshallingUtils.dictionaryToJson((V8Object)retVal);
        if (null != retVal) {
            ((Releasable)retVal).release();
        }
        return retListInt;
    }

}
