/*
 * Builds the JavaScript prototype for a Java ClientCryptoSettings, with a __proto__ entry from
 * getPrototypeForClass. The key size is read-only from JS, while the iteration count has both a
 * getter and a setter.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ClientCryptoSettings;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryClientCryptoSettings extends JavaToJsProxyFactory<com.ts.mobile.sdk.ClientCryptoSettings> {
  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, Object> prototype = new HashMap<String, Object>();
    prototype.put("__proto__", MarshallingUtils.getPrototypeForClass("ClientCryptoSettings", "com.ts.mobile.sdk", runtime));
    prototype.put("getLocalEnrollmentKeySizeInBytes", new V8Function(runtime, new JavaToJsProxyCallback<ClientCryptoSettings>() {
      @Override public Object invokeOnJavaObject(ClientCryptoSettings object, V8Array parameters) {
        // The value is returned without conversion, and J2V8 hands a Java numeric result to JS as
        // a number.
        return object.getLocalEnrollmentKeySizeInBytes();
      }
    }));
    prototype.put("getLocalEnrollmentKeyIterationCount", new V8Function(runtime, new JavaToJsProxyCallback<ClientCryptoSettings>() {
      @Override public Object invokeOnJavaObject(ClientCryptoSettings object, V8Array parameters) {
        return object.getLocalEnrollmentKeyIterationCount();
      }
    }));
    prototype.put("setLocalEnrollmentKeyIterationCount", new V8Function(runtime, new JavaToJsProxyCallback<ClientCryptoSettings>() {
      @Override public Object invokeOnJavaObject(ClientCryptoSettings object, V8Array parameters) {
        Object value = parameters.get(0);
        // A JS null clears the count. Otherwise the value must arrive as an Integer, so a whole
        // number such as 10000 is stored, while a fractional value arriving as a Double would
        // throw ClassCastException.
        object.setLocalEnrollmentKeyIterationCount(MarshallingUtils.isJsNull(value) ? null : (java.lang.Integer) value);
        return 0;
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, prototype);
  }
}
