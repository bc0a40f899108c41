/*
 * Builds the JavaScript prototype for OtpTarget proxies, mapping three function names to callbacks
 * that read from the Java instance. Each callback turns its result into something V8 accepts: the
 * channel enum becomes its ordinal, device details go through
 * MarshallingUtils.marshalInterfaceToJsValue, and the description string is returned directly. The
 * runtime parameter is captured so callbacks marshal into the same V8 instance.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.OtpTarget;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory responsible for creating the "prototypes" of proxy object instances of class OtpTarget. 
 */
public class JavaToJsProxyFactoryOtpTarget extends JavaToJsProxyFactory<OtpTarget> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        
        Map<String, Object> prototype = new HashMap<String, Object>();

        prototype.put("getChannel", new V8Function(runtime, new JavaToJsProxyCallback<OtpTarget> () {
            @Override
            public Object invokeOnJavaObject(OtpTarget instance, V8Array parameters) {
                // JavaScript receives the channel's position in its enum declaration, not its
                // name. The first declared constant arrives as 0 and the third as 2.
                Object returnValue = instance.getChannel().ordinal();
                return returnValue;
            }
        }));
        prototype.put("getDeviceDetails", new V8Function(runtime, new JavaToJsProxyCallback<OtpTarget> () {
            @Override
            public Object invokeOnJavaObject(OtpTarget instance, V8Array parameters) {
                // Device details are an interface object, so the marshalling helper wraps them for
                // JavaScript in this runtime instead of passing them through.
                Object returnValue = MarshallingUtils.marshalInterfaceToJsValue(instance.getDeviceDetails(), runtime);
                return returnValue;
            }
        }));
        prototype.put("getDescription", new V8Function(runtime, new JavaToJsProxyCallback<OtpTarget> () {
            @Override
            public Object invokeOnJavaObject(OtpTarget instance, V8Array parameters) {
                String result = instance.getDescription();

                Object returnValue = result;
                return returnValue;
            }
        }));
        return V8ObjectUtils.toV8Object(runtime, prototype);
    }
}
