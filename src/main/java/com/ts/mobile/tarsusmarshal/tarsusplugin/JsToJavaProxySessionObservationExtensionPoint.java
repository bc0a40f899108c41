/*
 * Forwards main-session lifecycle notifications from Java to a JavaScript observer through the
 * SessionObservationExtensionPoint interface. mainSessionStarted and mainSessionEnded each convert
 * the PluginSessionInfo into a JS value and call the JS method of the same name on a twinned
 * handle. Both then release the argument array and the converted session, and neither returns
 * anything to Java.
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
import com.ts.mobile.tarsusplugin.PluginSessionInfo;
import com.ts.mobile.tarsusplugin.SessionObservationExtensionPoint;

public class  JsToJavaProxySessionObservationExtensionPoint implements SessionObservationExtensionPoint, JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxySessionObservationExtensionPoint(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // mainSessionStarted
    public void mainSessionStarted(@NonNull PluginSessionInfo session) {
        // The converted session is a temporary V8 handle owned by this call, so it is released
        // once the observer's method has returned.
        V8Value jsArg_session = MarshallingUtils.marshalInterfaceToJsValue(session, this.runtime);
        V8Array jsArgArr = new V8Array(this.runtime).push(jsArg_session);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "mainSessionStarted", jsArgArr);
        jsArgArr.release();
        if (jsArg_session != null) ((Releasable)jsArg_session).release();
        // The observer's return value is ignored and is released only when it is a V8 handle.
        if (callResult instanceof Releasable) {
            ((Releasable)callResult).release();
        }
    }

    // mainSessionEnded
    public void mainSessionEnded(@NonNull PluginSessionInfo session) {
        // The ended notification converts the session again rather than reusing the earlier
        // handle, because that handle was released when mainSessionStarted returned.
        V8Value jsArg_session = MarshallingUtils.marshalInterfaceToJsValue(session, this.runtime);
        V8Array jsArgArr = new V8Array(this.runtime).push(jsArg_session);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "mainSessionEnded", jsArgArr);
        jsArgArr.release();
        if (jsArg_session != null) ((Releasable)jsArg_session).release();
        if (callResult instanceof Releasable) {
            ((Releasable)callResult).release();
        }
    }

}
