/*
 * Builds a JavaScript prototype for MultiInputStepDescription that holds a single function,
 * getStepTag, which returns the Java object's step tag unconverted. The function is registered in
 * a name-keyed map that V8ObjectUtils converts into a V8Object for the given runtime.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.MultiInputStepDescription;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryMultiInputStepDescription extends JavaToJsProxyFactory<MultiInputStepDescription> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            Map<String, V8Function> bMap = new HashMap<>();

            {
                class MethodGetStepTag extends JavaToJsProxyCallback<MultiInputStepDescription> {
                    @Override
                    public Object invokeOnJavaObject(MultiInputStepDescription object, final V8Array args) {
                        return object.getStepTag();
                    }
                }
                bMap.put("getStepTag", new V8Function(runtime, new MethodGetStepTag()));
            }


            aMap = new HashMap<>(bMap);
        }

        // No __proto__ entry is added before conversion, so no class prototype from
        // MarshallingUtils is linked in.
        return V8ObjectUtils.toV8Object(runtime, aMap);

    }
}
