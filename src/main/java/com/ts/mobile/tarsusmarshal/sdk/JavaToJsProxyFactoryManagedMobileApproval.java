/*
 * Builds the JavaScript prototype for a ManagedMobileApproval. getApproval returns the wrapped
 * approval marshalled into a JS value, and getAvailableActions returns the allowed
 * MobileApprovalAction values as an array of ordinals. Both callbacks are local classes that
 * capture the runtime and are wrapped in V8Functions. They are gathered in a name-keyed map that
 * V8ObjectUtils converts into the returned V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ManagedMobileApproval;
import com.ts.mobile.sdk.MobileApprovalAction;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaToJsProxyFactoryManagedMobileApproval extends JavaToJsProxyFactory<ManagedMobileApproval> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            Map<String, V8Function> bMap = new HashMap<>();

            {
                class MethodGetApproval extends JavaToJsProxyCallback<ManagedMobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(ManagedMobileApproval object, final V8Array args) {
                        return MarshallingUtils.marshalInterfaceToJsValue(object.getApproval(), runtime);
                    }
                }

                bMap.put("getApproval", new V8Function(runtime, new MethodGetApproval()));
            }

            {
                class MethodGetAvailableActions extends JavaToJsProxyCallback<ManagedMobileApproval> {
                    @Override
                    public Object invokeOnJavaObject(ManagedMobileApproval object, final V8Array args) {
                        List<MobileApprovalAction> tmp_list = object.getAvailableActions();
                        // A fresh V8Array is built on each call, and a null list yields an empty
                        // array rather than null. Each constant is pushed as its ordinal, so a
                        // list holding only the second constant becomes [1], and the JS side must
                        // read numbers back in the same enum order.
                        V8Array result = new V8Array(runtime);
                        if (tmp_list != null) {
                            for (MobileApprovalAction el : tmp_list) {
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
