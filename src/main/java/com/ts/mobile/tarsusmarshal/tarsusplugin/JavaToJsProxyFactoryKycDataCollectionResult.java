/*
 * Builds the JavaScript prototype for Java KycDataCollectionResult objects. It chains the
 * prototype through __proto__ to the one MarshallingUtils looks up for that class name and
 * package. It adds getPayload, which returns the Java payload JSON as a JS dictionary.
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
import com.ts.mobile.tarsusplugin.KycDataCollectionResult;

import java.util.HashMap;

/**
 * JavaToJs marshalling factory class for com.ts.mobile.tarsusplugin.KycDataCollectionResult.
 */
public class JavaToJsProxyFactoryKycDataCollectionResult extends JavaToJsProxyFactory<KycDataCollectionResult> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    // The map holds Object values so the parent prototype and the V8Function can sit side by side.
    final HashMap<String, Object> map = new HashMap();
    map.put("__proto__", MarshallingUtils.getPrototypeForClass("KycDataCollectionResult", "com.ts.mobile.tarsusplugin", runtime));
    map.put("getPayload", new V8Function(runtime, new JavaToJsProxyCallback<KycDataCollectionResult>() {
      @Override
      public Object invokeOnJavaObject(KycDataCollectionResult javaObject, V8Array invokeParams) {
        return MarshallingUtils.jsonToDictionary(javaObject.getPayload(), runtime);
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, map);
  }

}
