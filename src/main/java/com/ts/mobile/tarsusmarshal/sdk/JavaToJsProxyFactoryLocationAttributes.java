/*
 * Builds the JavaScript prototype that exposes a LocationAttributes object's city, state and
 * country getters to scripts in a V8 runtime. createPrototype wraps each getter in a
 * JavaToJsProxyCallback subclass and registers it under its JavaScript name in a map of
 * V8Functions. V8ObjectUtils then converts that map into a V8Object. Each callback ignores its
 * args and returns the Java getter's result as it stands, with no marshalling.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.LocationAttributes;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryLocationAttributes extends JavaToJsProxyFactory<LocationAttributes> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            // Holds one V8Function per exposed method, keyed by the name scripts call. Every
            // V8Function is created against the same runtime that receives the final object.
            Map<String, V8Function> bMap = new HashMap<>();

            {
                class MethodGetCity extends JavaToJsProxyCallback<LocationAttributes> {
                    @Override
                    public Object invokeOnJavaObject(LocationAttributes object, final V8Array args) {
                        return object.getCity();
                    }
                }
                bMap.put("getCity", new V8Function(runtime, new MethodGetCity()));
            }

            {
                class MethodGetState extends JavaToJsProxyCallback<LocationAttributes> {
                    @Override
                    public Object invokeOnJavaObject(LocationAttributes object, final V8Array args) {
                        return object.getState();
                    }
                }
                bMap.put("getState", new V8Function(runtime, new MethodGetState()));
            }

            {
                class MethodGetCountry extends JavaToJsProxyCallback<LocationAttributes> {
                    @Override
                    public Object invokeOnJavaObject(LocationAttributes object, final V8Array args) {
                        return object.getCountry();
                    }
                }
                bMap.put("getCountry", new V8Function(runtime, new MethodGetCountry()));
            }


            // Copied into a Map<String, Object> because toV8Object takes values of any type, so
            // the function map is widened before conversion.
            aMap = new HashMap<>(bMap);
        }

        return V8ObjectUtils.toV8Object(runtime, aMap);

    }
}
