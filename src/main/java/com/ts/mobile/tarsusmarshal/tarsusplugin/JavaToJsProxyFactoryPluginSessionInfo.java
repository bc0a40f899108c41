/*
 * Gives script code a read-only view of a Java PluginSessionInfo. The prototype's single
 * getUsername function returns the Java username string unchanged, reads no arguments and has no
 * handles to release.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusplugin.PluginSessionInfo;

import java.util.HashMap;

public class JavaToJsProxyFactoryPluginSessionInfo extends JavaToJsProxyFactory<PluginSessionInfo> {
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> prototypeMap = new HashMap<>();

        prototypeMap.put("getUsername", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginSessionInfo>() {
            public Object invokeOnJavaObject(PluginSessionInfo javaObject, final V8Array parameters) {
                // The String goes back as a plain Java value, without MarshallingUtils.
                String returnValue = javaObject.getUsername();
                return returnValue;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, prototypeMap);
    }
}
