/*
 * Presents a JS form input object as a FormInput with three fields: its JSON data, a form control
 * request and an action escape request. Each accessor calls the JS method of the same name on a
 * twinned handle. JSON goes through dictionary conversion, the control request crosses as an enum
 * number, and the escape request goes through interface marshalling. The argument array, each
 * converted argument and each returned handle are released after every call.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.sdk.FormControlRequest;
import com.ts.mobile.sdk.FormInput;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

import org.json.JSONObject;

import static com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.jsonToDictionary;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue;
import static com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface;

public class JsToJavaProxyFormInput extends FormInput implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyFormInput (V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    // Implement JsMarshalling proxy interface
    public V8Object getUnderlyingJsObject() { return this.underlyingObject; }

    @Override
    public JSONObject getJsonData() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getJsonData", v8ParamArray);
        v8ParamArray.release();
        // Conversion reads through the returned handle, so it runs before the release below.
        JSONObject __rval = dictionaryToJson((V8Object)rval);

        if (rval != null) {
            ((Releasable)rval).release();
        }
        return __rval;
    }

    @Override
    public void setJsonData(JSONObject param) {
        // The JSON becomes a JS dictionary in this runtime; that handle is released after the
        // call, apart from the array.
        V8Value v8Param = jsonToDictionary(param, this.runtime);
        V8Array v8ParamArray = new V8Array(this.runtime).push(v8Param);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setJsonData", v8ParamArray);
        v8ParamArray.release();
        if (v8Param != null) {
            v8Param.release();
        }
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public FormControlRequest getControlRequest() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getControlRequest", v8ParamArray);
        v8ParamArray.release();
        // The request is stored as a number on the JS side and mapped back with valueOf(int), so a
        // stored 2 becomes valueOf(2).
        FormControlRequest __rval = isJsNull(rval)
                ? (FormControlRequest) null
                : FormControlRequest.valueOf((int) rval);

        return __rval;
    }

    @Override
    public void setControlRequest(FormControlRequest param) {
        // The request is sent as its ordinal, so param must not be null.
        V8Array v8ParamArray = new V8Array(this.runtime).push(param.ordinal());
        Object rval = executeRaisingJSFunction(this.underlyingObject, "setControlRequest", v8ParamArray);
        v8ParamArray.release();
        if (rval instanceof Releasable) {
            ((Releasable) rval).release();
        }
    }

    @Override
    public ActionEscapeRequest getActionEscapeRequest() {
        V8Array v8ParamArray = new V8Array(this.runtime);
        Object rval = executeRaisingJSFunction(this.underlyingObject, "getActionEscapeRequest", v8ParamArray);
        v8ParamArray.release();
        // The JS object is marshalled into a Java ActionEscapeRequest before its handle is freed.
        // A null result skips the release.
        ActionEscapeRequest __rval = (ActionEscapeRequest) marshalJsValueToInterface((V8Object)rval, ActionEscapeRequest.class);

        if (rval != null) {
            ((Releasable)rval).release();
        }
        return __rval;
    }

    @Override
    public void setActionEscapeRequest(ActionEscapeRequest param) {
        // The Java request becomes a JS value in this runtime, and its handle is released after
        // the call.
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
