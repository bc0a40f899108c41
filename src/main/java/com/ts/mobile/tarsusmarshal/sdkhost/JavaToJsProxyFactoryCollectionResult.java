/*
 * Builds the JavaScript prototype for CollectionResult values in a V8 runtime, exposing a single
 * toJson function. Unlike the BiometricPromptInfo factory, it sets no __proto__ link, so the
 * prototype carries only this member.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdkhost.CollectionResult;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryCollectionResult extends JavaToJsProxyFactory<CollectionResult> {
    
    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> members = new HashMap<>();
        
        members.put("toJson", new V8Function(runtime, new JavaToJsProxyCallback<CollectionResult>() {

            @Override
            public Object invokeOnJavaObject(CollectionResult thisObj, V8Array args) {
                // The Java JSON result goes through MarshallingUtils.jsonToDictionary in the same
                // runtime, so JS receives a dictionary-style object rather than the Java JSON
                // value.
                return MarshallingUtils.jsonToDictionary(thisObj.toJson(), runtime);
            }
            
        }));
        
        return V8ObjectUtils.toV8Object(runtime, members);
    }
        
}
