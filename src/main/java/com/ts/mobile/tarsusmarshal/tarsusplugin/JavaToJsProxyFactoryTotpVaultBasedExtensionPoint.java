/*
 * Exposes a Java TotpVaultBasedExtensionPoint to JavaScript through a prototype object with two
 * functions, create and getTotpTypeName. Each function is a V8Function wrapping a
 * JavaToJsProxyCallback, which receives the target Java object and the JS argument array. The
 * callback unboxes the arguments, calls the Java method and hands the result back to JS in the
 * same runtime the prototype was built in.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpVaultBasedExtensionPoint;

import java.util.HashMap;

public class JavaToJsProxyFactoryTotpVaultBasedExtensionPoint extends JavaToJsProxyFactory<TotpVaultBasedExtensionPoint> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> jsExportsMap = new HashMap<>();


        // create takes serviceId and then userId by position. A JS null for either one reaches
        // Java as null, while any other non-string value fails the String cast with a
        // ClassCastException. The interface that the Java method returns is wrapped for JS by
        // marshalInterfaceToJsValue.
        jsExportsMap.put("create", new V8Function(runtime, new JavaToJsProxyCallback<TotpVaultBasedExtensionPoint>() {

            @Override
            public Object invokeOnJavaObject(final TotpVaultBasedExtensionPoint javaObject, final V8Array parameters) {
                // Unbox method parameters.
                Object serviceId = parameters.get(0);
                Object userId = parameters.get(1);

                // Call underlying Java method and marshal return value.
                return MarshallingUtils.marshalInterfaceToJsValue(
                        javaObject.create(
                                MarshallingUtils.isJsNull(serviceId) ? null
                                        : (String) serviceId,
                                MarshallingUtils.isJsNull(userId) ? null
                                        : (String) userId),
                        runtime);
            }
        }));


        // Takes no arguments, and the String result is handed back as it is, with no marshalling
        // call, unlike create.
        jsExportsMap.put("getTotpTypeName", new V8Function(runtime, new JavaToJsProxyCallback<TotpVaultBasedExtensionPoint>() {

            @Override
            public Object invokeOnJavaObject(final TotpVaultBasedExtensionPoint javaObject, final V8Array parameters) {

                // Call underlying Java method.
                String javaReturnValue = javaObject.getTotpTypeName();

                // Marshal return value.
                return javaReturnValue;
            }
        }));



        // The map becomes the prototype object in one step, and each key becomes a property
        // holding its V8Function.
        return V8ObjectUtils.toV8Object(runtime, jsExportsMap);
    }

}
