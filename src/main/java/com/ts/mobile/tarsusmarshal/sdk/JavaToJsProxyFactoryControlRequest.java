/*
 * Builds the JavaScript prototype for a Java ControlRequest, with a __proto__ entry from
 * getPrototypeForClass, so that script code can read and set its request type as an integer.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryControlRequest extends JavaToJsProxyFactory<com.ts.mobile.sdk.ControlRequest> {
  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, Object> prototype = new HashMap<String, Object>();
    prototype.put("__proto__", MarshallingUtils.getPrototypeForClass("ControlRequest", "com.ts.mobile.sdk", runtime));
    prototype.put("getRequestType", new V8Function(runtime, new JavaToJsProxyCallback<ControlRequest>() {
      @Override public Object invokeOnJavaObject(ControlRequest object, V8Array parameters) {
        // The ControlRequestType is sent as its ordinal, and setRequestType takes an int back
        // through ControlRequestType.valueOf.
        return object.getRequestType().ordinal();
      }
    }));
    prototype.put("setRequestType", new V8Function(runtime, new JavaToJsProxyCallback<ControlRequest>() {
      @Override public Object invokeOnJavaObject(ControlRequest object, V8Array parameters) {
        Object value = parameters.get(0);
        // A JS null clears the type; otherwise the argument must unbox as an Integer, so passing 0
        // sets ControlRequestType.valueOf(0).
        object.setRequestType(MarshallingUtils.isJsNull(value) ? null : com.ts.mobile.sdk.ControlRequestType.valueOf((int) value));
        return 0;
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, prototype);
  }
}
