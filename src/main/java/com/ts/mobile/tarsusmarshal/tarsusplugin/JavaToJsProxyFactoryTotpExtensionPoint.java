/*
 * Builds the JavaScript prototype for a TotpExtensionPoint, giving scripts a factory method and a
 * type-name getter that both forward to the wrapped Java object. create passes two strings to the
 * Java factory and marshals the returned TotpDriver into a JS value on the same runtime.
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
import com.ts.mobile.tarsusplugin.TotpExtensionPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy Factory for extensions to TotpExtensionPoint
 */
public class JavaToJsProxyFactoryTotpExtensionPoint extends JavaToJsProxyFactory<TotpExtensionPoint> {

    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> map = new HashMap<>();

        map.put("create", new V8Function(runtime, new JavaToJsProxyCallback<TotpExtensionPoint>() {
            // create(vendorName:String, type:String):TotpDriver
            @Override
            public Object invokeOnJavaObject(TotpExtensionPoint thisObj, V8Array parameters) {
                // Both string arguments follow the same rule: a JS null becomes a Java null, and
                // any other non-string value fails the cast.
                String vendorName = (MarshallingUtils.isJsNull(parameters.get(0)) ? null : (String) parameters.get(0));

                String type = (MarshallingUtils.isJsNull(parameters.get(1)) ? null : (String) parameters.get(1));

                // The driver that Java returns is marshalled into a JS value on this runtime, so
                // the script receives it as an object.
                return MarshallingUtils.marshalInterfaceToJsValue(
                        thisObj.create(vendorName, type), runtime);
            }
        }));
        map.put("getTotpTypeName", new V8Function(runtime, new JavaToJsProxyCallback<TotpExtensionPoint>() {
            // getTotpTypeName(void):String
            @Override
            public Object invokeOnJavaObject(TotpExtensionPoint thisObj, V8Array parameters) {

                // The type name comes back as a plain string.
                return thisObj.getTotpTypeName();
            }
        }));


        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
