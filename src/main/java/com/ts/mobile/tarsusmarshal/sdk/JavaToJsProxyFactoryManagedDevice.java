/*
 * Builds the JavaScript prototype for a ManagedDevice and gives scripts two functions. One returns
 * the device info marshalled into a JS value, and the other returns the available actions as a JS
 * array. Each function is a local callback class registered by name in a map, which V8ObjectUtils
 * turns into a V8Object for the given runtime.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.DeviceManagementAction;
import com.ts.mobile.sdk.ManagedDevice;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaToJsProxyFactoryManagedDevice extends JavaToJsProxyFactory<ManagedDevice> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            Map<String, V8Function> bMap = new HashMap<>();

            {
                class MethodGetInfo extends JavaToJsProxyCallback<ManagedDevice> {
                    @Override
                    public Object invokeOnJavaObject(ManagedDevice object, final V8Array args) {
                        // The info object goes through marshalInterfaceToJsValue with the captured
                        // runtime, which is why runtime is final. The local class reads it when
                        // scripts call the function, not when the prototype is built.
                        return MarshallingUtils.marshalInterfaceToJsValue(object.getInfo(), runtime);
                    }
                }

                bMap.put("getInfo", new V8Function(runtime, new MethodGetInfo()));
            }

            {
                class MethodGetAvailableActions extends JavaToJsProxyCallback<ManagedDevice> {
                    @Override
                    public Object invokeOnJavaObject(ManagedDevice object, final V8Array args) {
                        List<DeviceManagementAction> tmp_list = object.getAvailableActions();
                        // Always returns an array, empty when the Java list is null. Enum values
                        // cross as their ordinal ints, so a list of the first and third constants
                        // becomes [0, 2].
                        V8Array result = new V8Array(runtime);
                        if (tmp_list != null) {
                            for (DeviceManagementAction el : tmp_list) {
                                result.push(el.ordinal());
                            }
                        }
                        return result;
                    }
                }

                bMap.put("getAvailableActions", new V8Function(runtime, new MethodGetAvailableActions()));
            }

            aMap = new HashMap<>(bMap);
        }

        return V8ObjectUtils.toV8Object(runtime, aMap);

    }
}
