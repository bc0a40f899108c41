/*
 * Builds the JavaScript prototype for Java KycPluginExtensionPoint objects. canHandleProvider
 * passes a string to Java and returns its answer directly. createSession converts a string and a
 * dictionary, calls the Java method, and returns the session marshalled back as a JS object.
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
import com.ts.mobile.tarsusplugin.KycPluginExtensionPoint;

import java.util.HashMap;

/**
 * JavaToJs marshalling factory class for com.ts.mobile.tarsusplugin.KycPluginExtensionPoint.
 */
public class JavaToJsProxyFactoryKycPluginExtensionPoint extends JavaToJsProxyFactory<KycPluginExtensionPoint> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    final HashMap<String, V8Function> map = new HashMap();
    map.put("canHandleProvider", new V8Function(runtime, new JavaToJsProxyCallback<KycPluginExtensionPoint>() {
      @Override
      public Object invokeOnJavaObject(KycPluginExtensionPoint javaObject, V8Array invokeParams) {
        final Object _marshalledPar0 = invokeParams.get(0);
        // A JS null becomes Java null; any other value is cast to String.
        final String _javaPar0 = MarshallingUtils.isJsNull(_marshalledPar0) ? null : ((String)_marshalledPar0);
        return javaObject.canHandleProvider(_javaPar0);
      }
    }));
    map.put("createSession", new V8Function(runtime, new JavaToJsProxyCallback<KycPluginExtensionPoint>() {
      @Override
      public Object invokeOnJavaObject(KycPluginExtensionPoint javaObject, V8Array invokeParams) {
        final Object _marshalledPar0 = invokeParams.get(0);
        final String _javaPar0 = MarshallingUtils.isJsNull(_marshalledPar0) ? null : ((String)_marshalledPar0);
        final com.eclipsesource.v8.V8Object _marshalledPar1 = ((V8Object)invokeParams.get(1));
        // The dictionary is converted to a JSONObject and its handle stays live until the result
        // has been marshalled.
        final org.json.JSONObject _javaPar1 = MarshallingUtils.dictionaryToJson(_marshalledPar1);
        final Object _jsResult = javaObject.createSession(_javaPar0,_javaPar1);
        // The session is typed only as Object, so the conversion depends on the value returned.
        final com.eclipsesource.v8.V8Object _marshalledResult = MarshallingUtils.marshalInterfaceToJsValue(_jsResult, runtime);
        // Only the dictionary argument needs releasing; the string argument is not a handle.
        if (_marshalledPar1 != null) ((Releasable)_marshalledPar1).release();
        return _marshalledResult;
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, map);
  }

}
