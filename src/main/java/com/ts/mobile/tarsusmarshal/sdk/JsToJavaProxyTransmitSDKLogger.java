/*
 * Routes Java log calls to a JavaScript logger object by invoking its log function with the level,
 * tag and message. It then frees the argument array and any releasable result.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.TransmitSDKLogger;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTransmitSDKLogger implements TransmitSDKLogger, JsMarshallingProxy

{

    private com.eclipsesource.v8.V8Object underlyingObject;
    private com.eclipsesource.v8.V8 runtime;

    public JsToJavaProxyTransmitSDKLogger(com.eclipsesource.v8.V8Object jsToJavaProxyObject) {
        this.underlyingObject = jsToJavaProxyObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public void log(@NonNull LogLevel level, @NonNull String tag, @NonNull String message) {
        // Arguments are pushed in the order level, tag, message, and the level travels as its enum
        // ordinal, so the JS side must map integers back to levels using the same constant order.
        com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(this.runtime).push(level.ordinal()).push(tag).push(message);
        Object jsResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "log", args);
        args.release();
        if(jsResult instanceof com.eclipsesource.v8.Releasable) {
            ((com.eclipsesource.v8.Releasable) jsResult).release();
        }
    }
}
