/*
 * Presents a JavaScript object in V8 as a PromotionInput whose control request, selected
 * authenticator and action escape request can be read and written from Java. Each accessor calls
 * the same-named JS function on a twinned handle. Enums cross as integers, MarshallingUtils
 * converts AuthenticatorDescription and ActionEscapeRequest, and the Boolean flag is returned
 * directly. Argument arrays are released right after each call, and each V8 handle received or
 * created is released before the method returns.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.PromotionControlRequest;
import com.ts.mobile.sdk.PromotionInput;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * The class is responsible for marshalling PromotionInput objects.
 * 
 * 
 */
public class JsToJavaProxyPromotionInput extends PromotionInput implements JsMarshallingProxy
{
    /**
     * Twinned handle owned by this proxy and the target of every accessor call.
     */
    private V8Object underlyingObject;
    /**
     * Taken from the twin, so argument arrays are allocated in the same runtime as the object they
     * are passed to.
     */
    private V8 runtime;

    /**
     * Constructs PromotionInput marshalling object assocatiated with JS object by keeping its twin copy.
     * The JS object twin copy must be released via. a call to release().
     * 
     * @param underlyingObject
     *            JS object
     */
    public JsToJavaProxyPromotionInput(V8Object underlyingObject)
    {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject()
    {
        return this.underlyingObject;
    }

    @Override
    public Boolean isControlRequest()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "isControlRequest", params2);
        params2.release();
        // JS null becomes Java null, so the flag has three possible values.
        Boolean result = MarshallingUtils.isJsNull(resultForMarshalling) ? null : (Boolean)resultForMarshalling;
        return  result;
    }

    @Override
    public PromotionControlRequest getControlRequest()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getControlRequest", params2);
        params2.release();
        PromotionControlRequest result = null;
        // The JS value is an integer that PromotionControlRequest.valueOf converts. A JS null
        // leaves the result null.
        if (!MarshallingUtils.isJsNull(resultForMarshalling))
            result = PromotionControlRequest.valueOf((Integer)resultForMarshalling);
        return  result;
    }

    @Override
    public void setControlRequest(PromotionControlRequest mControlRequest)
    {
        // Sends the enum's ordinal, so the first constant goes as 0. mControlRequest must not be
        // null, because ordinal() is called before JS is reached.
        V8Array params2 = new V8Array(this.runtime).push(mControlRequest.ordinal());
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setControlRequest", params2);
        params2.release();
        if (resultForMarshalling instanceof Releasable)
            ((Releasable)resultForMarshalling).release();
    }

    @Override
    public AuthenticatorDescription getSelectedAuthenticator()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getSelectedAuthenticator", params2);
        params2.release();
        // The raw result is converted while still open and released afterwards. A null JS result
        // skips the release.
        AuthenticatorDescription result = (AuthenticatorDescription) MarshallingUtils.marshalJsValueToInterface((V8Object)resultForMarshalling, AuthenticatorDescription.class);
        if (resultForMarshalling != null)
            ((Releasable)resultForMarshalling).release();
        return  result;
    }

    @Override
    public void setSelectedAuthenticator(AuthenticatorDescription mSelectedAuthenticator)
    {
        // The description is converted into a new JS value that this method owns. It is released
        // after the call, along with the argument array.
        V8Value arg1ForMarshalling = MarshallingUtils.marshalInterfaceToJsValue(mSelectedAuthenticator, this.runtime);
        V8Array params2 = new V8Array(this.runtime).push(arg1ForMarshalling);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setSelectedAuthenticator", params2);
        params2.release();
        if (arg1ForMarshalling != null)
            arg1ForMarshalling.release();
        if (resultForMarshalling instanceof Releasable)
            ((Releasable)resultForMarshalling).release();
    }

    @Override
    public ActionEscapeRequest getActionEscapeRequest()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getActionEscapeRequest", params2);
        params2.release();
        // Uses the same convert-then-release order as getSelectedAuthenticator, with
        // ActionEscapeRequest as the target type.
        ActionEscapeRequest result = (ActionEscapeRequest) MarshallingUtils.marshalJsValueToInterface((V8Object)resultForMarshalling, ActionEscapeRequest.class);
        if (resultForMarshalling != null)
            ((Releasable)resultForMarshalling).release();
        return  result;
    }

    @Override
    public void setActionEscapeRequest(ActionEscapeRequest mActionEscapeRequest)
    {
        // The converted value is released once the JS setter has returned. Whatever the setter
        // returns is released only if it is a V8 handle.
        V8Value arg1ForMarshalling = MarshallingUtils.marshalInterfaceToJsValue(mActionEscapeRequest, this.runtime);
        V8Array params2 = new V8Array(this.runtime).push(arg1ForMarshalling);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setActionEscapeRequest", params2);
        params2.release();
        if (arg1ForMarshalling != null)
            arg1ForMarshalling.release();
        if (resultForMarshalling instanceof Releasable)
            ((Releasable)resultForMarshalling).release();
    }

}
