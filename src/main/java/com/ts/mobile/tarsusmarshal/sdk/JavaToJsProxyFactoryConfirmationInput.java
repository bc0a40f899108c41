/*
 * Builds the JavaScript prototype for a Java ConfirmationInput, linked to getPrototypeForClass
 * through __proto__. It exposes the user's choice as an Integer and an action escape request as a
 * marshalled SDK object, each with a getter and a setter. Setters release the argument handle
 * after converting it.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ConfirmationInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryConfirmationInput extends JavaToJsProxyFactory<com.ts.mobile.sdk.ConfirmationInput> {
  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, Object> prototype = new HashMap<String, Object>();
    prototype.put("__proto__", MarshallingUtils.getPrototypeForClass("ConfirmationInput", "com.ts.mobile.sdk", runtime));
    prototype.put("getUserChoice", new V8Function(runtime, new JavaToJsProxyCallback<ConfirmationInput>() {
      @Override public Object invokeOnJavaObject(ConfirmationInput object, V8Array parameters) {
        return object.getUserChoice();
      }
    }));
    prototype.put("setUserChoice", new V8Function(runtime, new JavaToJsProxyCallback<ConfirmationInput>() {
      @Override public Object invokeOnJavaObject(ConfirmationInput object, V8Array parameters) {
        Object value = parameters.get(0);
        // A JS null clears the choice; any other argument must arrive as an Integer, or the cast
        // throws ClassCastException.
        object.setUserChoice(MarshallingUtils.isJsNull(value) ? null : (java.lang.Integer) value);
        return 0;
      }
    }));
    prototype.put("getActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<ConfirmationInput>() {
      @Override public Object invokeOnJavaObject(ConfirmationInput object, V8Array parameters) {
        // marshalInterfaceToJsValue converts the Java ActionEscapeRequest into a JS value in the
        // same runtime the prototype was built in.
        return MarshallingUtils.marshalInterfaceToJsValue(object.getActionEscapeRequest(), runtime);
      }
    }));
    prototype.put("setActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<ConfirmationInput>() {
      @Override public Object invokeOnJavaObject(ConfirmationInput object, V8Array parameters) {
        Object value = parameters.get(0);
        // The JS object is converted to a Java ActionEscapeRequest first and released afterwards,
        // because the handle taken from parameters.get is owned by this callback.
        object.setActionEscapeRequest((com.ts.mobile.sdk.ActionEscapeRequest) MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.ActionEscapeRequest.class));
        if (value != null) {
          ((Releasable)value).release();
        }
        return 0;
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, prototype);
  }
}
