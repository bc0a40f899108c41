/*
 * Lets Java code call a JS form extension point. createFormSession passes the form name and
 * options to the JS createFormSession method and wraps the returned JS object as a Java
 * UIFormSession. The options JSON is converted into a JS dictionary for the call, and the argument
 * and result handles are released before the method returns.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.UIFormSession;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.FormExtensionPoint;

import org.json.JSONObject;

public class JsToJavaProxyFormExtensionPoint implements FormExtensionPoint, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;
    public JsToJavaProxyFormExtensionPoint(V8Object v8Object) {
        // The twin keeps this proxy's handle valid independently of the handle the caller passed
        // in.
        underlyingObject = v8Object.twin();
        runtime = underlyingObject.getRuntime();
    }


    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }



    @Override
    public UIFormSession createFormSession(@NonNull String formName, @NonNull JSONObject options) {
        V8Value optionsParam = MarshallingUtils.jsonToDictionary(options, runtime);

        // formName is pushed as a plain string, so only options needs converting and, later,
        // releasing.
        V8Array parameters = new V8Array(runtime).push(formName).push(optionsParam);

        Object jsReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "createFormSession", parameters);

        parameters.release();
        if (null != optionsParam) {
            optionsParam.release();
        }

        // Marshal return value.
        UIFormSession javaReturnValue = (UIFormSession) MarshallingUtils.marshalJsValueToInterface((V8Object) jsReturnValue, UIFormSession.class);
        // The result handle is released after marshalJsValueToInterface has produced the
        // UIFormSession. A primitive result would fail the V8Object cast.
        if (null != jsReturnValue) {
            ((Releasable) jsReturnValue).release();
        }
        return javaReturnValue;
    }

}
