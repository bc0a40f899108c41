/*
 * Lets Java code use a JS object as a FilteredSessionExchangeRequest. Each interface method builds
 * a V8Array of arguments and calls the JS method of the same name on a twin of the object through
 * executeRaisingJSFunction. It then releases the argument array and converts any result to Java.
 * getMethod reads a string, getBody reads a JSON object and getHeaders reads a list of JSON
 * objects, while addHeader sends one header from Java to JS. Every call uses the runtime taken
 * from the wrapped object.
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
import com.ts.mobile.tarsusplugin.FilteredSessionExchangeRequest;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class JsToJavaProxyFilteredSessionExchangeRequest implements FilteredSessionExchangeRequest, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;
    public JsToJavaProxyFilteredSessionExchangeRequest(V8Object v8Object) {
        // Twinning gives the proxy its own handle, and the runtime is read from that handle so
        // that every later V8Array is created in the same isolate.
        underlyingObject = v8Object.twin();
        runtime = underlyingObject.getRuntime();
    }


    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }



    @Override
    public String getMethod() {
        // An empty argument array is passed and then released right after the call.
        V8Array parameters = new V8Array(runtime);

        Object javaReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getMethod", parameters);

        // Once the array is released, a JS null result becomes Java null, and any other non-string
        // result throws a ClassCastException.
        parameters.release();

        // Marshal return value.
        return MarshallingUtils.isJsNull(javaReturnValue) ? null
                : (String) javaReturnValue;
    }


    @Override
    public JSONObject getBody() {
        final V8Array parameters = new V8Array(runtime);

        final Object jsReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getBody", parameters);

        parameters.release();

        // Marshal return value.
        final JSONObject javaReturnValue = MarshallingUtils.dictionaryToJson((V8Object) jsReturnValue);
        // The body handle is released only after dictionaryToJson has built the JSONObject from
        // it. A null result skips the release.
        if (null != jsReturnValue) {
            ((Releasable) jsReturnValue).release();
        }
        return javaReturnValue;
    }


    @Override
    @SuppressWarnings("unchecked")
    public List<JSONObject> getHeaders() {
        V8Array parameters = new V8Array(runtime);

        Object jsReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getHeaders", parameters);

        parameters.release();

        // Marshal return value.
        List<JSONObject> javaReturnValue = null;
        // A JS null result gives null rather than an empty list. Otherwise each element is cast to
        // V8Object, for example a JS array of two header objects yields a two-element LinkedList
        // in the same order.
        if (!MarshallingUtils.isJsNull(jsReturnValue)) {
            // return type is a JS array marshalled to a Java List
            javaReturnValue = new LinkedList<>();
            V8Array jsArray = (V8Array) jsReturnValue;
            int len = jsArray.length();
            for (int i = 0; i < len; i++) {
                Object jsArrayValue = jsArray.get(i);
                javaReturnValue.add(MarshallingUtils.dictionaryToJson((V8Object)jsArrayValue));
                // Each element from jsArray.get is its own handle and is released as soon as it
                // has been converted.
                if (null != jsArrayValue) {
                    ((Releasable) jsArrayValue).release();
                }
            }
            // jsArray is the same handle as jsReturnValue, so this line releases the call result
            // itself.
            jsArray.release();
        }
        return javaReturnValue;
    }


    @Override
    public void addHeader(@NonNull JSONObject header) {
        // The header JSON is converted to a JS dictionary before it is pushed, and that dictionary
        // is released separately after the call, alongside the array.
        V8Value headerParam = MarshallingUtils.jsonToDictionary(header, runtime);

        V8Array parameters = new V8Array(runtime).push(headerParam);

        Object javaReturnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "addHeader", parameters);

        parameters.release();
        if (null != headerParam) {
            headerParam.release();
        }
        // The JS method's return value is discarded, and it is released only when it is
        // Releasable, because primitive results are not.
        if (null != javaReturnValue && (javaReturnValue instanceof Releasable)) {
            ((Releasable) javaReturnValue).release();
        }
    }

}
