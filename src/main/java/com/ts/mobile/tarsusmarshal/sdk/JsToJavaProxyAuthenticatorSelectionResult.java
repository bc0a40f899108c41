/*
 * Bridges a JavaScript authenticator selection result in a J2V8 runtime to the Java
 * AuthenticatorSelectionResult class, which it extends and overrides. Getters call the JS method
 * of the same name with an empty argument array and convert the reply. Setters convert their Java
 * argument into a V8 value, push it into an argument array and call the JS setter. They then
 * release the argument array, the converted value and any releasable reply. Reads and writes both
 * go to the JS object, so a value set here is read back from that object by the matching getter.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.sdk.AuthenticationActionParameter;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSelectionResult;
import com.ts.mobile.sdk.AuthenticatorSelectionResultType;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

/** Proxy class wrapping a JavaScript AuthenticatorSelectionResult within a casting JavaScript proxy allowing it to appear as an AuthenticatorSelectionResult to the Java client */
public class JsToJavaProxyAuthenticatorSelectionResult extends AuthenticatorSelectionResult  implements JsMarshallingProxy {
    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;
    public JsToJavaProxyAuthenticatorSelectionResult(com.eclipsesource.v8.V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }
    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public AuthenticatorSelectionResultType getResultType()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getResultType", vParams);
        vParams.release();
        AuthenticatorSelectionResultType res = (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes) ? null : AuthenticatorSelectionResultType.valueOf((java.lang.Integer)jsRes));
        return res;
    }
    @Override
    public void setResultType(AuthenticatorSelectionResultType param0) {
        // The enum is sent as its ordinal number, while getResultType maps numbers back through
        // valueOf(Integer). The two conversions must agree for a value to read back as the same
        // constant. A null param0 throws NullPointerException here, before any JS call.
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime).push(param0.ordinal());
        Object jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setResultType", vParams);
        vParams.release();
        // The instanceof check releases the reply only when it is a V8 handle. Primitive or null
        // replies are left alone.
        if (jsRes instanceof com.eclipsesource.v8.Releasable) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
    }
    @Override
    public AuthenticatorDescription getSelectedAuthenticator()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getSelectedAuthenticator", vParams);
        vParams.release();
        AuthenticatorDescription res = (AuthenticatorDescription) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsRes, AuthenticatorDescription.class);
        if (null != jsRes) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
        return res;
    }
    @Override
    public void setSelectedAuthenticator(AuthenticatorDescription param0) {
        // The Java description is converted into a V8 value in this proxy's runtime. This method
        // owns that handle.
        com.eclipsesource.v8.V8Value param0_instance = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime).push(param0_instance);
        Object jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setSelectedAuthenticator", vParams);
        vParams.release();
        // vParams is released first and then the converted value. Pushing the value into the array
        // does not free its own Java handle, so both must be released.
        if (param0_instance != null) {
                param0_instance.release();
            }
        if (jsRes instanceof com.eclipsesource.v8.Releasable) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
    }
    @Override
    public java.util.List<AuthenticationActionParameter> getSelectedAuthenticationParameters()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getSelectedAuthenticationParameters", vParams);
        vParams.release();
        java.util.List<AuthenticationActionParameter> res;
        // A null reply gives a null list, while an empty JS array gives an empty LinkedList. The
        // list is filled in the next block only when it is not null.
        if (com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsRes)) {
                res = null;
            }
        else {
                res = new java.util.LinkedList<AuthenticationActionParameter>();
            }
        if (res != null) {
                com.eclipsesource.v8.V8Array jsResArray = ((com.eclipsesource.v8.V8Array)jsRes);
                int arrayLength = jsResArray.length();
                // Each element is read as its own V8 handle, wrapped as an
                // AuthenticationActionParameter and then released. For a JS array of three
                // objects, three handles are read and all three are released, leaving a list of
                // three wrappers in the same order.
                for (int i = 0; i < arrayLength; i++) {
                    Object arrayElem = jsResArray.get(i);
                    res.add((AuthenticationActionParameter) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) arrayElem, AuthenticationActionParameter.class));
                    // Object.class.isInstance is true for every non-null element, so each non-null
                    // element handle is released after it has been wrapped.
                    if (Object.class.isInstance(arrayElem)) {
                                ((com.eclipsesource.v8.Releasable)arrayElem).release();
                            }
                }
            }
        return res;
    }
    @Override
    public void setSelectedAuthenticationParameters(java.util.List<AuthenticationActionParameter> param0) {
        // The JS array is always created. When param0 is null, the JS setter therefore receives an
        // empty array rather than null.
        com.eclipsesource.v8.V8Array param0_instance = new com.eclipsesource.v8.V8Array(runtime);
        if (param0 != null) {
                for (AuthenticationActionParameter item : param0) {
                    com.eclipsesource.v8.V8Value param0_item_instance = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(item, runtime);
                    // Once pushed, the array holds its own reference to the element, so the
                    // per-item Java handle can be released at once.
                    param0_instance.push(param0_item_instance);
                    if (param0_item_instance != null) {
                                 param0_item_instance.release();
                            }
                }
            }
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime).push(param0_instance);
        Object jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setSelectedAuthenticationParameters", vParams);
        vParams.release();
        // The outer array is released only after the JS setter has returned, so it stays valid
        // during the call.
        param0_instance.release();
        if (jsRes instanceof com.eclipsesource.v8.Releasable) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
    }
    @Override
    public ActionEscapeRequest getActionEscapeRequest()
    {
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime);
        Object jsRes;
        jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getActionEscapeRequest", vParams);
        vParams.release();
        // Uses the same object-wrapping path as getSelectedAuthenticator, with ActionEscapeRequest
        // as the target interface.
        ActionEscapeRequest res = (ActionEscapeRequest) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsRes, ActionEscapeRequest.class);
        if (null != jsRes) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
        return res;
    }
    @Override
    public void setActionEscapeRequest(ActionEscapeRequest param0) {
        com.eclipsesource.v8.V8Value param0_instance = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(param0, runtime);
        com.eclipsesource.v8.V8Array vParams =  new com.eclipsesource.v8.V8Array(runtime).push(param0_instance);
        Object jsRes = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setActionEscapeRequest", vParams);
        vParams.release();
        if (param0_instance != null) {
                param0_instance.release();
            }
        if (jsRes instanceof com.eclipsesource.v8.Releasable) {
                ((com.eclipsesource.v8.Releasable) jsRes).release();
            }
    }
}
