/*
 * Presents a JavaScript session-info object to Java as a PluginSessionInfo. getUsername calls the
 * JS method of that name with no arguments on a twinned handle. The result comes back as a String,
 * with JS null mapped to Java null. No result handle needs releasing, because J2V8 returns strings
 * as plain Java values.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.PluginSessionInfo;

public class  JsToJavaProxyPluginSessionInfo implements PluginSessionInfo, JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxyPluginSessionInfo(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // getUsername
    public String getUsername() {
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getUsername", jsArgArr);
        jsArgArr.release();
        // Only the empty argument array was allocated here, and it has already been released.
        return MarshallingUtils.isJsNull(callResult) ? null : (String)callResult;
    }

}
