/*
 * Gives Java code a read-only PolicyAction view of a JavaScript object in V8. There are no
 * setters, and each accessor calls the same-named JS function on a twinned handle. Boolean and
 * String results are returned directly, with JS null mapped to Java null. MarshallingUtils
 * converts UIContext and ActionEscapeOption results, and getEscapeOptions walks a JS array element
 * by element. Each argument array and each returned V8 handle is released inside the method that
 * obtained it.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIContext;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The class is responsible for marshalling PolicyAction objects.
 * 
 * 
 */
public class JsToJavaProxyPolicyAction implements PolicyAction, JsMarshallingProxy
{
    /**
     * Twinned handle owned by this proxy and the target of every accessor call.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructs PolicyAction marshalling object assocatiated with JS object by keeping its twin copy.
     * The JS object twin copy must be released via. a call to release().
     * 
     * @param underlyingObject
     *            JS object
     */
    public JsToJavaProxyPolicyAction(V8Object underlyingObject)
    {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject()
    {
        return this.underlyingObject;
    }

    @Override
    public Boolean getIsPseudoAction()
    {
        // No arguments are needed, but an empty V8Array is still created and released because the
        // call helper takes an argument array.
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getIsPseudoAction", params2);
        params2.release();
        Boolean result = MarshallingUtils.isJsNull(resultForMarshalling) ? null : (Boolean)resultForMarshalling;
        return  result;
    }

    @Override
    public String getActionType()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getActionType", params2);
        params2.release();
        String result = MarshallingUtils.isJsNull(resultForMarshalling) ? null : (String)resultForMarshalling;
        return  result;
    }

    @Override
    public String getAltLabel()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getAltLabel", params2);
        params2.release();
        String result = MarshallingUtils.isJsNull(resultForMarshalling) ? null : (String)resultForMarshalling;
        return  result;
    }

    @Override
    public UIContext getUiContext()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getUiContext", params2);
        params2.release();
        // The UIContext is converted from the result handle while that handle is still open. The
        // handle is released afterwards unless the result was null.
        UIContext result = (UIContext) MarshallingUtils.marshalJsValueToInterface((V8Object)resultForMarshalling, UIContext.class);
        if (resultForMarshalling != null)
            ((Releasable)resultForMarshalling).release();
        return  result;
    }

    @Override
    public List<ActionEscapeOption> getEscapeOptions()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getEscapeOptions", params2);
        params2.release();
        // A JS null result yields null rather than an empty list, while an empty JS array yields
        // an empty list.
        List<ActionEscapeOption> result = MarshallingUtils.isJsNull(resultForMarshalling) ? null : new LinkedList<ActionEscapeOption>();
        if (result != null)
            for (int i = 0; i < ((V8Array)resultForMarshalling).length(); ++i)
            {
                // Each element is fetched as its own V8 handle, marshalled to an
                // ActionEscapeOption, then released before the next one, so only one element
                // handle is open at a time. Order is kept: a JS array of two options gives a list
                // of two in the same order.
                Object resultElementForMarshalling = ((V8Array)resultForMarshalling).get(i);
                ActionEscapeOption resultElement = (ActionEscapeOption) MarshallingUtils.marshalJsValueToInterface((V8Object)resultElementForMarshalling, ActionEscapeOption.class);
                if (resultElementForMarshalling != null)
                    ((Releasable)resultElementForMarshalling).release();
                result.add(resultElement);
            }
        // The array handle is released only when it was not null, and only after all elements have
        // been read from it.
        if (result != null)
            ((V8Array)resultForMarshalling).release();
        return  result;
    }

    @Override
    public ActionEscapeOption escapeOptionById(@NonNull String mActionEscapeOptionId) throws AuthenticationError
    {
        // The id is the only argument. The returned JS object is marshalled to an
        // ActionEscapeOption, and a null result skips the release.
        V8Array params2 = new V8Array(this.runtime).push(mActionEscapeOptionId);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "escapeOptionById", params2);
        params2.release();
        ActionEscapeOption result = (ActionEscapeOption) MarshallingUtils.marshalJsValueToInterface((V8Object)resultForMarshalling, ActionEscapeOption.class);
        if (resultForMarshalling != null)
            ((Releasable)resultForMarshalling).release();
        return  result;
    }

}
