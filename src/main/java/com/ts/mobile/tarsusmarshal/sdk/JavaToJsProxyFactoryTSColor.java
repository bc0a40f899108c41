/*
 * Builds the JavaScript prototype that exposes a Java TSColor to scripts in a V8 runtime.
 * createPrototype puts named V8Function callbacks into a map and converts that map into one
 * V8Object. Each callback is handed the TSColor instance by the JavaToJsProxyCallback base.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TSColor;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactory for the
 * com.ts.mobile.sdk.TSColor object
 */
//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTSColor extends JavaToJsProxyFactory<TSColor> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final Map<String, Object> ret = new HashMap<>();

        // getHexValue reads no JS arguments and returns the Java string as it is, with no
        // marshalling step in between.
        ret.put("getHexValue", new V8Function(runtime, new JavaToJsProxyCallback<TSColor> () {
            @Override
            public Object invokeOnJavaObject(final TSColor javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getHexValue();
                return result;
            }
        }));

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
