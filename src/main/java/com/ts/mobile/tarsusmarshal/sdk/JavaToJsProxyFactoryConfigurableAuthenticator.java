/*
 * Builds a read-only JavaScript prototype for a Java ConfigurableAuthenticator. Its description is
 * returned as a marshalled SDK object and its available actions as an array of enum ordinals. No
 * __proto__ entry is set.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ConfigurableAuthenticator;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryConfigurableAuthenticator extends JavaToJsProxyFactory<com.ts.mobile.sdk.ConfigurableAuthenticator> {
  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, Object> prototype = new HashMap<String, Object>();
    prototype.put("getDescription", new V8Function(runtime, new JavaToJsProxyCallback<ConfigurableAuthenticator>() {
      @Override public Object invokeOnJavaObject(ConfigurableAuthenticator object, V8Array parameters) {
        return MarshallingUtils.marshalInterfaceToJsValue(object.getDescription(), runtime);
      }
    }));
    prototype.put("getAvailableActions", new V8Function(runtime, new JavaToJsProxyCallback<ConfigurableAuthenticator>() {
      @Override public Object invokeOnJavaObject(ConfigurableAuthenticator object, V8Array parameters) {
        java.util.List<com.ts.mobile.sdk.AuthenticatorConfigurationAction> valueItem = object.getAvailableActions();
        V8Array value = new V8Array(runtime);
        // A null list gives an empty array. Each AuthenticatorConfigurationAction is pushed as its
        // ordinal int, so no handles need releasing here, unlike the object arrays built by other
        // factories.
        if (valueItem != null) {
          for (com.ts.mobile.sdk.AuthenticatorConfigurationAction item : valueItem) {
            value.push(item.ordinal());
          }
        }
        return value;
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, prototype);
  }
}
