/*
 * Builds the JavaScript prototype for a MobileApproveTarget. getDeviceDetails marshals the Java
 * device details object into a JS value through MarshallingUtils, and getDescription returns its
 * Java value unchanged. Both callbacks ignore their args and are collected in a name-keyed map
 * that V8ObjectUtils converts into the returned V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.MobileApproveTarget;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryMobileApproveTarget extends JavaToJsProxyFactory<MobileApproveTarget> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            Map<String, V8Function> bMap = new HashMap<>();

            {
                class MethodGetDeviceDetails extends JavaToJsProxyCallback<MobileApproveTarget> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproveTarget object, final V8Array args) {
                        // The runtime captured from createPrototype is the one the marshalled
                        // device details are created in, and it matches the runtime of the
                        // V8Function that returns them.
                        return MarshallingUtils.marshalInterfaceToJsValue(object.getDeviceDetails(), runtime);
                    }
                }
                bMap.put("getDeviceDetails", new V8Function(runtime, new MethodGetDeviceDetails()));
            }

            {
                class MethodGetDescription extends JavaToJsProxyCallback<MobileApproveTarget> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproveTarget object, final V8Array args) {
                        return object.getDescription();
                    }
                }
                bMap.put("getDescription", new V8Function(runtime, new MethodGetDescription()));
            }


            aMap = new HashMap<>(bMap);
        }

        // No __proto__ entry is added, so the result carries only these two functions.
        return V8ObjectUtils.toV8Object(runtime, aMap);

    }
}
