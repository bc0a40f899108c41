/*
 * Backs a Java TransportHeader with a JavaScript object, forwarding the name and value getters and
 * setters to JS functions of the same name. Nothing is stored in Java. Each call builds a V8Array
 * on the stored runtime, invokes the function through MarshallingUtils and releases the array, so
 * reads always reflect the JS object's current state.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.ts.mobile.sdk.TransportHeader;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTransportHeader extends TransportHeader implements JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTransportHeader(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        // twin() gives this proxy its own handle to the JS object, separate from the one the
        // caller passed in and may release.
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String getName() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getName", args);
        args.release();
        // A JS null comes back as Java null; otherwise the result is cast to String.
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setName(String name) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(name);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setName", args);
        args.release();
        // The setter returns nothing to Java, so a releasable result is freed here.
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }

    @Override
    public String getValue() {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject,"getValue", args);
        args.release();
        return (String) ((MarshallingUtils.isJsNull(jsResult)) ? null : jsResult);
    }

    @Override
    public void setValue(String value) {
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(value);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setValue", args);
        args.release();
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }
}
