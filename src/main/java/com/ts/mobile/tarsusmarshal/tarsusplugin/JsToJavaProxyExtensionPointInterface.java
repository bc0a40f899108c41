/*
 * Wraps a JS object as a Java ExtensionPointInterface with no callable methods, keeping only a
 * twin handle to that object and its runtime.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusplugin.ExtensionPointInterface;

public class JsToJavaProxyExtensionPointInterface implements ExtensionPointInterface, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;
    public JsToJavaProxyExtensionPointInterface(V8Object v8Object) {
        // twin() gives this proxy its own handle on the same JS object, independent of the handle
        // the caller passed in.
        underlyingObject = v8Object.twin();
        runtime = underlyingObject.getRuntime();
    }


    @Override
    public V8Object getUnderlyingJsObject() {
        return underlyingObject;
    }


}
