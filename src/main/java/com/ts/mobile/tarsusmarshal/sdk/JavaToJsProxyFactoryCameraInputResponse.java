/*
 * Builds the JavaScript prototype for a Java CameraInputResponse, whose acquisition response is a
 * JSON object on the Java side and a dictionary on the JS side. It is converted by
 * jsonToDictionary on the way out and by dictionaryToJson on the way in, and the prototype links
 * to getPrototypeForClass through __proto__.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryCameraInputResponse extends JavaToJsProxyFactory<com.ts.mobile.sdk.CameraInputResponse> {
  @Override
  protected V8Object createPrototype(final V8 runtime) {
    Map<String, Object> prototype = new HashMap<String, Object>();
    prototype.put("__proto__", MarshallingUtils.getPrototypeForClass("CameraInputResponse", "com.ts.mobile.sdk", runtime));
    prototype.put("getAcquisitionResponse", new V8Function(runtime, new JavaToJsProxyCallback<CameraInputResponse>() {
      @Override public Object invokeOnJavaObject(CameraInputResponse object, V8Array parameters) {
        return MarshallingUtils.jsonToDictionary(object.getAcquisitionResponse(), runtime);
      }
    }));
    prototype.put("setAcquisitionResponse", new V8Function(runtime, new JavaToJsProxyCallback<CameraInputResponse>() {
      @Override public Object invokeOnJavaObject(CameraInputResponse object, V8Array parameters) {
        Object value = parameters.get(0);
        // The argument is cast to V8Object and read by dictionaryToJson before it is released, so
        // the handle stays valid during the conversion; it is released afterwards because the
        // callback owns it.
        object.setAcquisitionResponse(MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object) value));
        if (value != null) {
          ((Releasable)value).release();
        }
        return 0;
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, prototype);
  }
}
