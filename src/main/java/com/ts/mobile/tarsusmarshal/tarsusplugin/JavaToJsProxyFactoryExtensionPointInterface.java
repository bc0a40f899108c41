/*
 * Supplies the JavaScript prototype for Java objects exposed as ExtensionPointInterface. The map
 * stays empty, so JS receives an object with no callable methods.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusplugin.ExtensionPointInterface;

import java.util.HashMap;

/**
 * JavaToJs marshalling factory class for com.ts.mobile.tarsusplugin.ExtensionPointInterface.
 */
public class JavaToJsProxyFactoryExtensionPointInterface extends JavaToJsProxyFactory<ExtensionPointInterface> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    final HashMap<String, V8Function> map = new HashMap();
    // With no entries in the map, toV8Object builds an empty JS object.
    return V8ObjectUtils.toV8Object(runtime, map);
  }

}
