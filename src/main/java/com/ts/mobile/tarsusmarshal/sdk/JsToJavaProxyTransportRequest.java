/*
 * Presents a JavaScript transport request as a Java TransportRequest whose URL, method, headers
 * and JSON body are read and written through get and set functions of the same name on the wrapped
 * JS object. Scalar properties cross as strings. Headers cross as a JS array: on the way out each
 * element becomes a TransportHeader proxy, and on the way in each header is marshalled into a JS
 * value. Every call allocates and releases its own V8Array of arguments, and nothing is cached in
 * Java.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.ts.mobile.sdk.TransportHeader;
import com.ts.mobile.sdk.TransportRequest;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

public class JsToJavaProxyTransportRequest extends TransportRequest implements JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTransportRequest(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String getUrl() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getUrl", args);
        args.release();
        // JS null maps to Java null; other results are cast to String.
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setUrl(String url) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(url);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setUrl", args);
        args.release();
        // The setter's result is unused, so any releasable handle it returns is freed.
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }

    @Override
    public String getMethod() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getMethod", args);
        args.release();
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setMethod(String method) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(method);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setMethod", args);
        args.release();
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }

    @Override
    public List<TransportHeader> getHeaders() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getHeaders", args);
        args.release();
        // A JS null yields a null list, while an empty JS array yields an empty list, so callers
        // must handle both cases.
        List<TransportHeader> headers = MarshallingUtils.isJsNull(jsResult) ? null : new LinkedList<>();
        if (headers != null) {
            com.eclipsesource.v8.V8Array jsHeaders = (com.eclipsesource.v8.V8Array) jsResult;
            int length = jsHeaders.length();
            // Elements are copied in order: for a JS array of two headers, indexes 0 and 1 become
            // the first and second TransportHeader in the list.
            for(int i = 0; i < length; i++) {
                Object jsHeader = jsHeaders.get(i);
                // Each element is converted before its handle is released, and the array handle
                // itself is released only after the loop has read every element.
                headers.add((TransportHeader) MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsHeader, TransportHeader.class));
                if(jsHeader != null) {
                    ((Releasable) jsHeader).release();
                }
            }
            jsHeaders.release();
        }
        return headers;
    }

    @Override
    public void setHeaders(List<TransportHeader> headers) {
        // A null list is sent as an empty JS array rather than JS null, so JS never receives null
        // from this setter.
        com.eclipsesource.v8.V8Array jsHeaders = new com.eclipsesource.v8.V8Array(this.runtime);
        if(headers != null) {
            for(TransportHeader element : headers) {
                com.eclipsesource.v8.V8Value headerValue = MarshallingUtils.marshalInterfaceToJsValue(element, this.runtime);
                jsHeaders.push(headerValue);
                if(headerValue != null) {
                    // Each marshalled header handle is released right after it is pushed, because
                    // the JS array holds its own reference to the value.
                    headerValue.release();
                }
            }
        }
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(jsHeaders);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setHeaders", args);
        args.release();
        // The header array is released only after setHeaders has run, because the argument array
        // refers to it during the call.
        jsHeaders.release();
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }

    @Override
    public String getBodyJson() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getBodyJson", args);
        args.release();
        // The body is carried as a JSON string; JS null becomes Java null.
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setBodyJson(String bodyJson) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(bodyJson);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setBodyJson", args);
        args.release();
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }
}
