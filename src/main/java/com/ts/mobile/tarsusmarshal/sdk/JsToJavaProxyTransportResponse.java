/*
 * Lets Java code use a JavaScript transport-response object inside a V8 runtime as a
 * TransportResponse. Each accessor builds a V8Array of arguments, calls the JS method of the same
 * name on the held object through MarshallingUtils.executeRaisingJSFunction, and then releases
 * every native handle it created. A JS null result comes back as Java null. Header lists are
 * converted one element at a time in both directions. All calls use the single object handle and
 * runtime captured at construction.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.TransportHeader;
import com.ts.mobile.sdk.TransportResponse;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

public class JsToJavaProxyTransportResponse extends TransportResponse implements JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTransportResponse(V8Object underlying) {
        // twin() makes a second handle to the same JS object, so the caller can release its own
        // handle without invalidating this proxy.
        underlyingObject = underlying.twin();
        // Argument arrays are created in this runtime, so they always belong to the same runtime
        // as the object they are passed to.
        runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }

    public Integer getStatus() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getStatus", parameters);
        parameters.release();
        // A JS null maps to Java null. Any other result is cast straight to Integer, so a
        // non-integer JS value fails here with ClassCastException.
        Integer ret = (Integer) ((MarshallingUtils.isJsNull(result)) ? null : result);
        return ret;
    }

    public void setStatus(Integer status) {
        V8Array parameters = new V8Array(runtime).push(status);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setStatus", parameters);
        parameters.release();
        // The setter ignores the JS return value. If that value is a native handle, it is still
        // released so the handle does not stay allocated.
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }

    public String getMethod() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getMethod", parameters);
        parameters.release();
        String ret = (String) ((MarshallingUtils.isJsNull(result)) ? null : result);
        return ret;
    }

    public void setMethod(String method) {
        V8Array parameters = new V8Array(runtime).push(method);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setMethod", parameters);
        parameters.release();
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }

    public List<TransportHeader> getHeaders() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getHeaders", parameters);
        parameters.release();
        // A JS null gives null, not an empty list. Otherwise the result is treated as a V8Array
        // and copied into a new LinkedList. For example, a JS array of two header objects becomes
        // a two-element list of marshalled TransportHeader values.
        List<TransportHeader> ret = (List<TransportHeader>) ((MarshallingUtils.isJsNull(result)) ? null: new LinkedList<TransportHeader>());
        if (ret != null) {
            V8Array retArray = (V8Array) result;
            int length = retArray.length();
            for (int i = 0; i < length; i++) {
                Object element = retArray.get(i);
                ret.add((TransportHeader) MarshallingUtils.marshalJsValueToInterface((V8Object) element, TransportHeader.class));
                // Each element handle is released right after marshalling, so the loop does not
                // leave one handle per header behind.
                if (element != null) {
                    ((Releasable) element).release();
                }
            }
            // The array handle is released only after every element has been read from it.
            retArray.release();
        }
        return ret;
    }

    public void setHeaders(List<TransportHeader> headers) {
        V8Array musObj_1 = new V8Array(runtime);
        // A null list is sent to JS as an empty array, not as null.
        if (headers != null) {
            for (TransportHeader x : headers) {
                V8Value musObj_2 = MarshallingUtils.marshalInterfaceToJsValue(x, runtime);
                musObj_1.push(musObj_2);
                // The JS array keeps its own reference to the pushed value, so releasing the Java
                // handle here leaves the element in place.
                if (musObj_2 != null) {
                    musObj_2.release();
                }
            }
        }
        V8Array parameters = new V8Array(runtime).push(musObj_1);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setHeaders", parameters);
        parameters.release();
        // The inner array is a separate handle from the parameter array that contains it, so both
        // must be released.
        musObj_1.release();
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }

    public String getBodyJson() {
        V8Array parameters = new V8Array(runtime);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getBodyJson", parameters);
        parameters.release();
        String ret = (String) ((MarshallingUtils.isJsNull(result)) ? null : result);
        return ret;
    }

    public void setBodyJson(String bodyJson) {
        V8Array parameters = new V8Array(runtime).push(bodyJson);
        Object result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setBodyJson", parameters);
        parameters.release();
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }


}
