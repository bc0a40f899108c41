/*
 * Builds the JavaScript prototype for OtpFormatExternal proxies, which holds one function,
 * getData. Its callback calls the Java instance and converts the returned JSONObject into a
 * JavaScript value with MarshallingUtils.jsonToDictionary. The runtime captured by createPrototype
 * is reused inside the callback for that conversion.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.OtpFormatExternal;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory responsible for creating the "prototypes" of proxy object instances of class OtpFormatExternal. 
 */
public class JavaToJsProxyFactoryOtpFormatExternal extends JavaToJsProxyFactory<OtpFormatExternal> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        
        Map<String, Object> prototype = new HashMap<String, Object>();

        prototype.put("getData", new V8Function(runtime, new JavaToJsProxyCallback<OtpFormatExternal> () {
            @Override
            public Object invokeOnJavaObject(OtpFormatExternal instance, V8Array parameters) {
                org.json.JSONObject result = instance.getData();

                // The JSONObject is not handed to V8 as it is. It is converted in the same runtime
                // the function lives in, so the resulting value belongs to that V8 instance.
                Object returnValue = MarshallingUtils.jsonToDictionary(result, runtime);
                return returnValue;
            }
        }));
        return V8ObjectUtils.toV8Object(runtime, prototype);
    }
}
