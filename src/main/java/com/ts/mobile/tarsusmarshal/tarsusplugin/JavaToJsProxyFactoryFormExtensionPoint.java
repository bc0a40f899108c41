/*
 * Builds the JavaScript prototype for Java FormExtensionPoint objects. Its one method,
 * createFormSession, takes a string and a dictionary from JS, calls the Java method with their
 * converted forms, and returns the Java result marshalled back as a JS object.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.FormExtensionPoint;

import java.util.HashMap;

/**
 * JavaToJs marshalling factory class for com.ts.mobile.tarsusplugin.FormExtensionPoint.
 */
public class JavaToJsProxyFactoryFormExtensionPoint extends JavaToJsProxyFactory<FormExtensionPoint> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    final HashMap<String, V8Function> map = new HashMap();
    map.put("createFormSession", new V8Function(runtime, new JavaToJsProxyCallback<FormExtensionPoint>() {
      @Override
      public Object invokeOnJavaObject(FormExtensionPoint javaObject, V8Array invokeParams) {
        final Object _marshalledPar0 = invokeParams.get(0);
        // A JS null becomes Java null, and any other first argument is cast to String.
        final String _javaPar0 = MarshallingUtils.isJsNull(_marshalledPar0) ? null : ((String)_marshalledPar0);
        final com.eclipsesource.v8.V8Object _marshalledPar1 = ((V8Object)invokeParams.get(1));
        // The dictionary argument is converted to a JSONObject. Its JS handle stays live until the
        // Java call and the result conversion are both done.
        final org.json.JSONObject _javaPar1 = MarshallingUtils.dictionaryToJson(_marshalledPar1);
        final Object _jsResult = javaObject.createFormSession(_javaPar0,_javaPar1);
        // The session is typed only as Object, so marshalInterfaceToJsValue converts it based on
        // the value it receives.
        final com.eclipsesource.v8.V8Object _marshalledResult = MarshallingUtils.marshalInterfaceToJsValue(_jsResult, runtime);
        if (_marshalledPar1 != null) ((Releasable)_marshalledPar1).release();
        return _marshalledResult;
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, map);
  }

}
