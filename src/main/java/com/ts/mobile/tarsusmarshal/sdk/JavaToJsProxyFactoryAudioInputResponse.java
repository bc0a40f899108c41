/*
 * Builds the JavaScript prototype for AudioInputResponse, chained to the class prototype from
 * MarshallingUtils. It exposes the acquisition response as a JavaScript dictionary and converts
 * between it and the JSON kept on the Java object. The getter converts JSON to a dictionary and
 * the setter converts a dictionary back to JSON.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AudioInputResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryAudioInputResponse extends JavaToJsProxyFactory<AudioInputResponse>  {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> protoProps = new HashMap<String, Object>();

        // Lookups for properties not defined on this prototype go on to the class prototype
        // MarshallingUtils returns.
        protoProps.put("__proto__", MarshallingUtils.getPrototypeForClass("AudioInputResponse", "com.ts.mobile.sdk", runtime));

        protoProps.put("getAcquisitionResponse", new V8Function(runtime, new JavaToJsProxyCallback<AudioInputResponse>() {
            @Override
            public Object invokeOnJavaObject(final AudioInputResponse javaObject, final V8Array parameters) {
                // Each call produces a fresh dictionary from the stored JSON.
                return MarshallingUtils.jsonToDictionary(javaObject.getAcquisitionResponse(), runtime);
            }
        }));

        protoProps.put("setAcquisitionResponse", new V8Function(runtime, new JavaToJsProxyCallback<AudioInputResponse>() {
            @Override
            public Object invokeOnJavaObject(final AudioInputResponse javaObject, final V8Array parameters) {
                Object arg0 = parameters.get(0);
                // The argument must be a V8Object; it is converted to JSON with dictionaryToJson
                // before being stored.
                javaObject.setAcquisitionResponse(MarshallingUtils.dictionaryToJson((V8Object)arg0));
                // The argument handle is released after conversion, since the stored JSON no
                // longer refers to it.
                if(arg0 instanceof Releasable) { ((Releasable)arg0).release(); }
                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, protoProps);
    }
}
