/*
 * Exposes a Java VaultBasedTotpProvisionOutput to JavaScript as a prototype object with two
 * getters, getUnprotectedProvisionOutput and getSecretToLock, that call the wrapped Java object.
 * Alongside the getters, the map holds a __proto__ entry taken from
 * MarshallingUtils.getPrototypeForClass for this class name and package. The whole map is then
 * turned into one V8 object.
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
import com.ts.mobile.tarsusplugin.VaultBasedTotpProvisionOutput;

import java.util.HashMap;

public class JavaToJsProxyFactoryVaultBasedTotpProvisionOutput extends JavaToJsProxyFactory<VaultBasedTotpProvisionOutput> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> jsExportsMap = new HashMap<>();
        // The __proto__ entry holds the prototype that MarshallingUtils returns for the name
        // VaultBasedTotpProvisionOutput in package com.ts.mobile.tarsusplugin, built in this same
        // runtime.
        jsExportsMap.put("__proto__", MarshallingUtils.getPrototypeForClass("VaultBasedTotpProvisionOutput", "com.ts.mobile.tarsusplugin", runtime));


        // Takes no arguments, and the Java result is wrapped for JS by marshalInterfaceToJsValue.
        jsExportsMap.put("getUnprotectedProvisionOutput", new V8Function(runtime, new JavaToJsProxyCallback<VaultBasedTotpProvisionOutput>() {

            @Override
            public Object invokeOnJavaObject(final VaultBasedTotpProvisionOutput javaObject, final V8Array parameters) {

                // Call underlying Java method and marshal return value.
                return MarshallingUtils.marshalInterfaceToJsValue(
                        javaObject.getUnprotectedProvisionOutput(),
                        runtime);
            }
        }));


        // The secret string goes back to JS without any marshalling call.
        jsExportsMap.put("getSecretToLock", new V8Function(runtime, new JavaToJsProxyCallback<VaultBasedTotpProvisionOutput>() {

            @Override
            public Object invokeOnJavaObject(final VaultBasedTotpProvisionOutput javaObject, final V8Array parameters) {

                // Call underlying Java method.
                String javaReturnValue = javaObject.getSecretToLock();

                // Marshal return value.
                return javaReturnValue;
            }
        }));



        return V8ObjectUtils.toV8Object(runtime, jsExportsMap);
    }

}
