/*
 * Builds the JavaScript prototype for MobileApproveInputRequestPolling, exposing the polling
 * timeout as a getter and setter pair. Both are local callback classes wrapped in V8Functions. The
 * resulting map also gets a __proto__ entry naming the MobileApproveInputRequestPolling prototype
 * from MarshallingUtils, and V8ObjectUtils converts it into the returned V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.MobileApproveInputRequestPolling;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryMobileApproveInputRequestPolling extends JavaToJsProxyFactory<MobileApproveInputRequestPolling> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            Map<String, V8Function> bMap = new HashMap<>();

            {
                class MethodGetPollingTimeout extends JavaToJsProxyCallback<MobileApproveInputRequestPolling> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproveInputRequestPolling object, final V8Array args) {
                        return object.getPollingTimeout();
                    }
                }
                bMap.put("getPollingTimeout", new V8Function(runtime, new MethodGetPollingTimeout()));
            }

            {
                class MethodSetPollingTimeout extends JavaToJsProxyCallback<MobileApproveInputRequestPolling> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproveInputRequestPolling object, final V8Array args) {
                        // A value isJsNull accepts becomes a Java null, and anything else must
                        // arrive as an Integer. A whole number like 30 passes, while a non-Integer
                        // argument makes the cast throw ClassCastException.
                        java.lang.Integer timeout0_tmp = MarshallingUtils.isJsNull(args.get(0)) ? null : (java.lang.Integer)args.get(0);
                        object.setPollingTimeout(timeout0_tmp);
                        // The setter hands scripts 0 as its return value, since the Java call
                        // returns nothing here.
                        return 0;
                    }
                }
                bMap.put("setPollingTimeout", new V8Function(runtime, new MethodSetPollingTimeout()));
            }


            aMap = new HashMap<>(bMap);
            aMap.put("__proto__", MarshallingUtils.getPrototypeForClass("MobileApproveInputRequestPolling", "com.ts.mobile.sdk", runtime));
        }

        return V8ObjectUtils.toV8Object(runtime, aMap);

    }
}
