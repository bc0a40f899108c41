/*
 * Builds the JavaScript prototype for Java IdpInvocationResult objects. It links the prototype
 * through __proto__ to the one MarshallingUtils looks up for that class name and package. It adds
 * getResultPayload, which returns the payload JSON as a JS dictionary.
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
import com.ts.mobile.tarsusplugin.IdpInvocationResult;

import java.util.HashMap;

/**
 * JavaToJs marshalling factory class for com.ts.mobile.tarsusplugin.IdpInvocationResult.
 */
public class JavaToJsProxyFactoryIdpInvocationResult extends JavaToJsProxyFactory<IdpInvocationResult> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    // Values are typed Object rather than V8Function because the map also holds the parent
    // prototype under __proto__.
    final HashMap<String, Object> map = new HashMap();
    map.put("__proto__", MarshallingUtils.getPrototypeForClass("IdpInvocationResult", "com.ts.mobile.tarsusplugin", runtime));
    map.put("getResultPayload", new V8Function(runtime, new JavaToJsProxyCallback<IdpInvocationResult>() {
      @Override
      public Object invokeOnJavaObject(IdpInvocationResult javaObject, V8Array invokeParams) {
        return MarshallingUtils.jsonToDictionary(javaObject.getResultPayload(), runtime);
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, map);
  }

}
