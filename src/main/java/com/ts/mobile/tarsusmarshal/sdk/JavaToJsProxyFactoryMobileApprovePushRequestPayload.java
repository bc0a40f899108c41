/*
 * Builds the JavaScript prototype for a MobileApprovePushRequestPayload, exposing five accessors
 * named without a get prefix: body, source, userId, ticket and title. Each accessor is a local
 * callback class that calls the matching method on the Java object and returns its result
 * unconverted. The functions go into a name-keyed map, which gets a __proto__ entry pointing at
 * the prototype MarshallingUtils supplies for MobileApprovePushRequestPayload. V8ObjectUtils then
 * turns the map into the returned V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.MobileApprovePushRequestPayload;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryMobileApprovePushRequestPayload extends JavaToJsProxyFactory<MobileApprovePushRequestPayload> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            // The keys in this map are the exact names scripts call, so renaming a key changes the
            // JS interface even though the Java method stays the same.
            Map<String, V8Function> bMap = new HashMap<>();


            {
                class MethodBody extends JavaToJsProxyCallback<MobileApprovePushRequestPayload> {
                    @Override
                    public Object invokeOnJavaObject(MobileApprovePushRequestPayload object, final V8Array args) {
                        // All five accessors ignore args, so extra JS arguments have no effect.
                        return object.body();
                    }
                }
                bMap.put("body", new V8Function(runtime, new MethodBody()));
            }


            {
                class MethodSource extends JavaToJsProxyCallback<MobileApprovePushRequestPayload> {
                    @Override
                    public Object invokeOnJavaObject(MobileApprovePushRequestPayload object, final V8Array args) {
                        return object.source();
                    }
                }
                bMap.put("source", new V8Function(runtime, new MethodSource()));
            }


            {
                class MethodUserId extends JavaToJsProxyCallback<MobileApprovePushRequestPayload> {
                    @Override
                    public Object invokeOnJavaObject(MobileApprovePushRequestPayload object, final V8Array args) {
                        return object.userId();
                    }
                }
                bMap.put("userId", new V8Function(runtime, new MethodUserId()));
            }


            {
                class MethodTicket extends JavaToJsProxyCallback<MobileApprovePushRequestPayload> {
                    @Override
                    public Object invokeOnJavaObject(MobileApprovePushRequestPayload object, final V8Array args) {
                        return object.ticket();
                    }
                }
                bMap.put("ticket", new V8Function(runtime, new MethodTicket()));
            }


            {
                class MethodTitle extends JavaToJsProxyCallback<MobileApprovePushRequestPayload> {
                    @Override
                    public Object invokeOnJavaObject(MobileApprovePushRequestPayload object, final V8Array args) {
                        return object.title();
                    }
                }
                bMap.put("title", new V8Function(runtime, new MethodTitle()));
            }


            // Copying widens the value type so the non-function __proto__ entry below can share
            // the map with the V8Functions.
            aMap = new HashMap<>(bMap);
            // The class name and package strings select which prototype getPrototypeForClass
            // returns, and here they name this factory's own Java type.
            aMap.put("__proto__", MarshallingUtils.getPrototypeForClass("MobileApprovePushRequestPayload", "com.ts.mobile.sdk", runtime));
        }

        return V8ObjectUtils.toV8Object(runtime, aMap);

    }
}
