/*
 * Builds the JavaScript prototype through which script code reads and writes a Java
 * AuthenticatorSelectionResult. createPrototype fills a map with one V8Function per accessor, each
 * wrapping a JavaToJsProxyCallback that receives the Java target and the JS arguments, then
 * converts the map into a V8Object. Enum values cross as ordinal integers, nested SDK objects pass
 * through MarshallingUtils in both directions, and lists are copied element by element.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticatorSelectionResult;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryAuthenticatorSelectionResult extends JavaToJsProxyFactory<com.ts.mobile.sdk.AuthenticatorSelectionResult> {
  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, Object> prototype = new HashMap<String, Object>();
    // Puts the result of getPrototypeForClass under the __proto__ key, which in JavaScript makes
    // it the prototype of the built object.
    prototype.put("__proto__", MarshallingUtils.getPrototypeForClass("AuthenticatorSelectionResult", "com.ts.mobile.sdk", runtime));
    prototype.put("getResultType", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorSelectionResult>() {
      @Override public Object invokeOnJavaObject(AuthenticatorSelectionResult object, V8Array parameters) {
        // The enum leaves as its ordinal int, so JS sees a number and setResultType expects the
        // same integer form.
        return object.getResultType().ordinal();
      }
    }));
    prototype.put("setResultType", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorSelectionResult>() {
      @Override public Object invokeOnJavaObject(AuthenticatorSelectionResult object, V8Array parameters) {
        Object value = parameters.get(0);
        // A JS null clears the field; otherwise the (int) cast unboxes an Integer, and a Double
        // argument would throw ClassCastException. An argument of 1 sets
        // AuthenticatorSelectionResultType.valueOf(1).
        object.setResultType(MarshallingUtils.isJsNull(value) ? null : com.ts.mobile.sdk.AuthenticatorSelectionResultType.valueOf((int) value));
        return 0;
      }
    }));
    prototype.put("getSelectedAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorSelectionResult>() {
      @Override public Object invokeOnJavaObject(AuthenticatorSelectionResult object, V8Array parameters) {
        return MarshallingUtils.marshalInterfaceToJsValue(object.getSelectedAuthenticator(), runtime);
      }
    }));
    prototype.put("setSelectedAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorSelectionResult>() {
      @Override public Object invokeOnJavaObject(AuthenticatorSelectionResult object, V8Array parameters) {
        Object value = parameters.get(0);
        // The JS object is converted to a Java AuthenticatorDescription before its handle is
        // released, so the handle is still valid while it is read.
        object.setSelectedAuthenticator((com.ts.mobile.sdk.AuthenticatorDescription) MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticatorDescription.class));
        // In J2V8, handles returned by V8Array.get belong to the caller and must be released; the
        // check skips a null value.
        if (value != null) {
          ((Releasable)value).release();
        }
        return 0;
      }
    }));
    prototype.put("getSelectedAuthenticationParameters", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorSelectionResult>() {
      @Override public Object invokeOnJavaObject(AuthenticatorSelectionResult object, V8Array parameters) {
        java.util.List<com.ts.mobile.sdk.AuthenticationActionParameter> valueItem = object.getSelectedAuthenticationParameters();
        V8Array value = new V8Array(runtime);
        // A null Java list still yields an empty JS array, so this getter never returns null to
        // script.
        if (valueItem != null) {
          for (com.ts.mobile.sdk.AuthenticationActionParameter item : valueItem) {
            V8Value v8Value = MarshallingUtils.marshalInterfaceToJsValue(item, runtime);
            // Once pushed, the value lives in the JS array, so the Java handle can be released;
            // the array itself goes to the caller unreleased.
            value.push(v8Value);
            if (v8Value != null) {
              v8Value.release();
            }
          }
        }
        return value;
      }
    }));
    prototype.put("setSelectedAuthenticationParameters", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorSelectionResult>() {
      @Override public Object invokeOnJavaObject(AuthenticatorSelectionResult object, V8Array parameters) {
        Object value = parameters.get(0);
        java.util.List<com.ts.mobile.sdk.AuthenticationActionParameter> item = null;
        // A list is created only for a non-null argument, so JS null sets null while an empty JS
        // array sets an empty list.
        if (!MarshallingUtils.isJsNull(value)) {
          item = new java.util.LinkedList<>();
        }
        if (item != null) {
          com.eclipsesource.v8.V8Array valueItem = (com.eclipsesource.v8.V8Array) value;
          int valueItemLen = valueItem.length();
          // Elements are converted and released one at a time, so [a, b] yields two
          // AuthenticationActionParameter objects in the same order.
          for (int valueItemIndex = 0; valueItemIndex < valueItemLen; ++valueItemIndex) {
            Object valueItemChild = valueItem.get(valueItemIndex);
            item.add((com.ts.mobile.sdk.AuthenticationActionParameter) MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) valueItemChild, com.ts.mobile.sdk.AuthenticationActionParameter.class));
            if (valueItemChild != null) {
              ((Releasable)valueItemChild).release();
            }
          }
        }
        object.setSelectedAuthenticationParameters(item);
        return 0;
      }
    }));
    prototype.put("getActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorSelectionResult>() {
      @Override public Object invokeOnJavaObject(AuthenticatorSelectionResult object, V8Array parameters) {
        return MarshallingUtils.marshalInterfaceToJsValue(object.getActionEscapeRequest(), runtime);
      }
    }));
    prototype.put("setActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorSelectionResult>() {
      @Override public Object invokeOnJavaObject(AuthenticatorSelectionResult object, V8Array parameters) {
        Object value = parameters.get(0);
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
