/*
 * Builds a JavaScript prototype for MobileApproveInput that adds no functions of its own.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.MobileApproveInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryMobileApproveInput extends JavaToJsProxyFactory<MobileApproveInput> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            Map<String, V8Function> bMap = new HashMap<>();


            aMap = new HashMap<>(bMap);
            // The __proto__ key links the converted object to the prototype getPrototypeForClass
            // returns for this class name and package.
            aMap.put("__proto__", MarshallingUtils.getPrototypeForClass("MobileApproveInput", "com.ts.mobile.sdk", runtime));
        }

        return V8ObjectUtils.toV8Object(runtime, aMap);

    }
}
