/*
 * Exposes a Java UIStyle to a J2V8 runtime as a prototype of getter functions that take no
 * arguments. Each callback calls the matching getter on the Java instance. The four colour getters
 * pass their result through marshalInterfaceToJsValue, and the others return the Java value as is.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.UIStyle;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Java-side implementation of a proxy factory for {@link UIStyle}.
 */
public class JavaToJsProxyFactoryUIStyle extends JavaToJsProxyFactory<UIStyle> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    // None of these callbacks reads the parameter array, since no getter takes arguments, so
    // nothing needs releasing on the way in.
    Map<String, V8Function> m = new HashMap<>();

    m.put("getBackgroundColor", new V8Function(runtime, new JavaToJsProxyCallback<UIStyle>() {
      @Override
      public Object invokeOnJavaObject(UIStyle inst, V8Array parameters) {


        // The V8Value produced by marshalling is returned rather than released, so the handle
        // passes to whatever receives the callback result.
        return MarshallingUtils.marshalInterfaceToJsValue(inst.getBackgroundColor(), runtime);


      };
    }));

    m.put("getTintColor", new V8Function(runtime, new JavaToJsProxyCallback<UIStyle>() {
      @Override
      public Object invokeOnJavaObject(UIStyle inst, V8Array parameters) {


        return MarshallingUtils.marshalInterfaceToJsValue(inst.getTintColor(), runtime);


      };
    }));

    m.put("getLineColor", new V8Function(runtime, new JavaToJsProxyCallback<UIStyle>() {
      @Override
      public Object invokeOnJavaObject(UIStyle inst, V8Array parameters) {


        return MarshallingUtils.marshalInterfaceToJsValue(inst.getLineColor(), runtime);


      };
    }));

    m.put("getIconColor", new V8Function(runtime, new JavaToJsProxyCallback<UIStyle>() {
      @Override
      public Object invokeOnJavaObject(UIStyle inst, V8Array parameters) {


        return MarshallingUtils.marshalInterfaceToJsValue(inst.getIconColor(), runtime);


      };
    }));

    m.put("getImageUrl", new V8Function(runtime, new JavaToJsProxyCallback<UIStyle>() {
      @Override
      public Object invokeOnJavaObject(UIStyle inst, V8Array parameters) {


        // From here on, getter results are returned without any marshalling step.
        return inst.getImageUrl();


      };
    }));

    m.put("getFontName", new V8Function(runtime, new JavaToJsProxyCallback<UIStyle>() {
      @Override
      public Object invokeOnJavaObject(UIStyle inst, V8Array parameters) {


        return inst.getFontName();


      };
    }));

    m.put("getFontSize", new V8Function(runtime, new JavaToJsProxyCallback<UIStyle>() {
      @Override
      public Object invokeOnJavaObject(UIStyle inst, V8Array parameters) {


        return inst.getFontSize();


      };
    }));

    m.put("getFontBold", new V8Function(runtime, new JavaToJsProxyCallback<UIStyle>() {
      @Override
      public Object invokeOnJavaObject(UIStyle inst, V8Array parameters) {


        return inst.getFontBold();


      };
    }));

    m.put("getMaskInput", new V8Function(runtime, new JavaToJsProxyCallback<UIStyle>() {
      @Override
      public Object invokeOnJavaObject(UIStyle inst, V8Array parameters) {


        return inst.getMaskInput();


      };
    }));

    // Each map entry becomes a property of the prototype object, keyed by getter name.
    return V8ObjectUtils.toV8Object(runtime, m);
  }

}
