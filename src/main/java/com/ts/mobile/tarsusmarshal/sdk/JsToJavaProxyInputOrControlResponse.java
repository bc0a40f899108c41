/*
 * Wraps a JS object as an InputOrControlResponse. It carries either a typed user input response or
 * a control request, plus an action escape request. isControlRequest reports which of the two the
 * JS side holds, and the other accessors read and write each part through the interface
 * marshalling helpers. The type parameter is applied by an unchecked cast in getResponse, while
 * the conversion there always targets InputResponseType.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

import static com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface;

public class JsToJavaProxyInputOrControlResponse<ResponseType extends InputResponseType>
        extends InputOrControlResponse<ResponseType> implements JsMarshallingProxy {
    /**
     * The twinned handle is shared by every accessor below.
     */
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyInputOrControlResponse (V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    // Implement JsMarshalling proxy interface
    public V8Object getUnderlyingJsObject() { return this.underlyingObject; }

    @Override
    public Boolean isControlRequest() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "isControlRequest", v8ParamArray);
        v8ParamArray.release();
        // A Boolean result needs no release, and a null-like JS value gives Java null.
        Boolean __rval = isJsNull(rval) ? (Boolean)null : (Boolean)rval;

        return __rval;
    }

    @Override
    public ResponseType getResponse() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getResponse", v8ParamArray);
        v8ParamArray.release();
        // The value is marshalled as InputResponseType because ResponseType is erased at run time.
        // The cast is unchecked, so a mismatched subtype only fails later, when the caller uses
        // the result as its concrete type.
        ResponseType __rval = (ResponseType) marshalJsValueToInterface((V8Object)rval, InputResponseType.class);

        // The handle is freed only after marshalling has read it.
        if (rval != null) {
            ((Releasable)rval).release();
        }
        return __rval;
    }

    @Override
    public void setResponse(ResponseType param) {
        // The response is marshalled into a JS value in this runtime, and that handle is released
        // after the call.
        V8Value v8Param = marshalInterfaceToJsValue(param, this.runtime);
        V8Array v8ParamArray = new V8Array(this.runtime).push(v8Param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setResponse", v8ParamArray);
        v8ParamArray.release();
        if (v8Param != null) {
            v8Param.release();
        }
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public ControlRequest getControlRequest() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getControlRequest", v8ParamArray);
        v8ParamArray.release();
        // The control request is marshalled before the handle is released below.
        ControlRequest __rval = (ControlRequest) marshalJsValueToInterface((V8Object)rval, ControlRequest.class);

        if (rval != null) {
            ((Releasable)rval).release();
        }
        return __rval;
    }

    @Override
    public void setControlRequest(ControlRequest param) {
        // The local JS value is released after the call, independently of the argument array.
        V8Value v8Param = marshalInterfaceToJsValue(param, this.runtime);
        V8Array v8ParamArray = new V8Array(this.runtime).push(v8Param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setControlRequest", v8ParamArray);
        v8ParamArray.release();
        if (v8Param != null) {
            v8Param.release();
        }
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public ActionEscapeRequest getActionEscapeRequest() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getActionEscapeRequest", v8ParamArray);
        v8ParamArray.release();
        // The escape request is marshalled before its handle is released.
        ActionEscapeRequest __rval = (ActionEscapeRequest) marshalJsValueToInterface((V8Object)rval, ActionEscapeRequest.class);

        if (rval != null) {
            ((Releasable)rval).release();
        }
        return __rval;
    }

    @Override
    public void setActionEscapeRequest(ActionEscapeRequest param) {
        // The escape request is converted to a JS value, then released once the JS setter has run.
        V8Value v8Param = marshalInterfaceToJsValue(param, this.runtime);
        V8Array v8ParamArray = new V8Array(this.runtime).push(v8Param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setActionEscapeRequest", v8ParamArray);
        v8ParamArray.release();
        if (v8Param != null) {
            v8Param.release();
        }
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

}
