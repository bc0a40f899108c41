/*
 * Builds the JavaScript prototype for a MobileApproveOtp with three read-only functions. The value
 * and the QR alternative representation are returned exactly as the Java getters give them. The
 * format is an interface object, so it is marshalled through MarshallingUtils with the runtime the
 * local class captures. The name-keyed map of V8Functions is converted by V8ObjectUtils into the
 * returned V8Object, with no __proto__ entry.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.MobileApproveOtp;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryMobileApproveOtp extends JavaToJsProxyFactory<MobileApproveOtp> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            Map<String, V8Function> bMap = new HashMap<>();

            {
                class MethodGetValue extends JavaToJsProxyCallback<MobileApproveOtp> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproveOtp object, final V8Array args) {
                        return object.getValue();
                    }
                }
                bMap.put("getValue", new V8Function(runtime, new MethodGetValue()));
            }

            {
                class MethodGetFormat extends JavaToJsProxyCallback<MobileApproveOtp> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproveOtp object, final V8Array args) {
                        // Marshalling needs the runtime at call time, so runtime is declared final
                        // and read by the local class whenever a script calls getFormat.
                        return MarshallingUtils.marshalInterfaceToJsValue(object.getFormat(), runtime);
                    }
                }
                bMap.put("getFormat", new V8Function(runtime, new MethodGetFormat()));
            }

            {
                class MethodGetQrAlternativeRepresentation extends JavaToJsProxyCallback<MobileApproveOtp> {
                    @Override
                    public Object invokeOnJavaObject(MobileApproveOtp object, final V8Array args) {
                        // Passed through like getValue, with no MarshallingUtils step, unlike
                        // getFormat.
                        return object.getQrAlternativeRepresentation();
                    }
                }
                bMap.put("getQrAlternativeRepresentation", new V8Function(runtime, new MethodGetQrAlternativeRepresentation()));
            }


            aMap = new HashMap<>(bMap);
        }

        return V8ObjectUtils.toV8Object(runtime, aMap);

    }
}
