/*
 * Builds the JS prototype for TargetDeviceDetails: read-only functions that each call one Java
 * getter, ignore the parameters array and return the result to the script. The map has no
 * __proto__ entry, so no shared prototype is chained in. Strings and the boolean pass through
 * unchanged. The last-access time is the only value converted before it leaves Java.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TargetDeviceDetails;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactory for the
 * com.ts.mobile.sdk.TargetDeviceDetails object
 */
//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTargetDeviceDetails
    extends JavaToJsProxyFactory<TargetDeviceDetails> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final Map<String, Object> ret = new HashMap<>();

        // describe returns whatever text the Java object builds, unchanged.
        ret.put("describe", new V8Function(runtime, new JavaToJsProxyCallback<TargetDeviceDetails> () {
            @Override
            public Object invokeOnJavaObject(final TargetDeviceDetails javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.describe();
                return result;
            }
        }));

        ret.put("getDeviceId", new V8Function(runtime, new JavaToJsProxyCallback<TargetDeviceDetails> () {
            @Override
            public Object invokeOnJavaObject(final TargetDeviceDetails javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getDeviceId();
                return result;
            }
        }));

        ret.put("getModel", new V8Function(runtime, new JavaToJsProxyCallback<TargetDeviceDetails> () {
            @Override
            public Object invokeOnJavaObject(final TargetDeviceDetails javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getModel();
                return result;
            }
        }));

        // The last-access Calendar must not be null, or getTimeInMillis throws
        // NullPointerException.
        ret.put("getLastAccessed", new V8Function(runtime, new JavaToJsProxyCallback<TargetDeviceDetails> () {
            @Override
            public Object invokeOnJavaObject(final TargetDeviceDetails javaObject,
                                          final V8Array parameters) {
                final java.util.Calendar result = javaObject.getLastAccessed();
                // The long millisecond count is widened to double because JS numbers are doubles.
                // Counts up to 2^53, about 9.0e15 ms, convert exactly, so a value such as 1.5e12
                // reaches JS with no loss. A double is also the form the JS Date constructor
                // accepts.
                return (double)result.getTimeInMillis();
            }
        }));

        ret.put("getIsCurrent", new V8Function(runtime, new JavaToJsProxyCallback<TargetDeviceDetails> () {
            @Override
            public Object invokeOnJavaObject(final TargetDeviceDetails javaObject,
                                          final V8Array parameters) {
                // The primitive boolean is autoboxed to Boolean to fit the Object return type.
                final boolean result = javaObject.getIsCurrent();
                return result;
            }
        }));

        // OS type and version, like the other string getters here, are returned without any
        // conversion or null handling.
        ret.put("getOsType", new V8Function(runtime, new JavaToJsProxyCallback<TargetDeviceDetails> () {
            @Override
            public Object invokeOnJavaObject(final TargetDeviceDetails javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getOsType();
                return result;
            }
        }));

        ret.put("getOsVersion", new V8Function(runtime, new JavaToJsProxyCallback<TargetDeviceDetails> () {
            @Override
            public Object invokeOnJavaObject(final TargetDeviceDetails javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getOsVersion();
                return result;
            }
        }));

        // The alias is passed through unchanged; a Java null is returned as is.
        ret.put("getAlias", new V8Function(runtime, new JavaToJsProxyCallback<TargetDeviceDetails> () {
            @Override
            public Object invokeOnJavaObject(final TargetDeviceDetails javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getAlias();
                return result;
            }
        }));

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
