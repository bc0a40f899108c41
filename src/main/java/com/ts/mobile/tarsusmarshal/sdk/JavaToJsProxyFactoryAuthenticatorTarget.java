/*
 * Builds a JavaScript prototype for a Java AuthenticatorTarget that exposes only getDescription.
 * The value is returned to JS as is. Unlike several factories here, it sets no __proto__ entry.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticatorTarget;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryAuthenticatorTarget extends JavaToJsProxyFactory<com.ts.mobile.sdk.AuthenticatorTarget> {
  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, Object> prototype = new HashMap<String, Object>();
    prototype.put("getDescription", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorTarget>() {
      @Override public Object invokeOnJavaObject(AuthenticatorTarget object, V8Array parameters) {
        return object.getDescription();
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, prototype);
  }
}
