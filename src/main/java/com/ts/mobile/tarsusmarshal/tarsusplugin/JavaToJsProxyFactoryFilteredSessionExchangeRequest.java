/*
 * Builds the JavaScript prototype through which JS code calls a Java
 * FilteredSessionExchangeRequest. Each map entry pairs a JS method name with a V8Function. That
 * function's callback receives the wrapped Java object and the JS arguments, converts the
 * arguments, calls the Java method and converts the result back. JSON objects cross the boundary
 * as JS dictionaries, through jsonToDictionary in one direction and dictionaryToJson in the other.
 * toV8Object turns the map into a single V8Object on each call of createPrototype.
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
import com.ts.mobile.tarsusplugin.FilteredSessionExchangeRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * JavaToJs marshalling factory class for com.ts.mobile.tarsusplugin.FilteredSessionExchangeRequest.
 */
public class JavaToJsProxyFactoryFilteredSessionExchangeRequest extends JavaToJsProxyFactory<FilteredSessionExchangeRequest> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    final HashMap<String, V8Function> map = new HashMap();
    map.put("getMethod", new V8Function(runtime, new JavaToJsProxyCallback<FilteredSessionExchangeRequest>() {
      @Override
      public Object invokeOnJavaObject(FilteredSessionExchangeRequest javaObject, V8Array invokeParams) {
        // The method string is returned as-is, with no conversion.
        return javaObject.getMethod();
      }
    }));
    map.put("getBody", new V8Function(runtime, new JavaToJsProxyCallback<FilteredSessionExchangeRequest>() {
      @Override
      public Object invokeOnJavaObject(FilteredSessionExchangeRequest javaObject, V8Array invokeParams) {
        return MarshallingUtils.jsonToDictionary(javaObject.getBody(), runtime);
      }
    }));
    map.put("getHeaders", new V8Function(runtime, new JavaToJsProxyCallback<FilteredSessionExchangeRequest>() {
      @Override
      public Object invokeOnJavaObject(FilteredSessionExchangeRequest javaObject, V8Array invokeParams) {
        final List<JSONObject> _jsResult = javaObject.getHeaders();
        // A JS array is always returned, so a null header list gives JS an empty array rather than
        // null.
        final com.eclipsesource.v8.V8Array _marshalledResult = new com.eclipsesource.v8.V8Array(runtime);
        if (_jsResult != null) {
          for (JSONObject cur : _jsResult) {
        // Each header is converted and pushed, then its own handle is released. The array still
        // holds the element after that release.
        final com.eclipsesource.v8.V8Value _mres = MarshallingUtils.jsonToDictionary(cur, runtime);
            _marshalledResult.push(_mres);
        if(_mres != null) _mres.release();
          }
        }
        return _marshalledResult;
      }
    }));
    map.put("addHeader", new V8Function(runtime, new JavaToJsProxyCallback<FilteredSessionExchangeRequest>() {
      @Override
      public Object invokeOnJavaObject(FilteredSessionExchangeRequest javaObject, V8Array invokeParams) {
        // The first JS argument is cast to V8Object, so a non-object header fails with a
        // ClassCastException here.
        final com.eclipsesource.v8.V8Object _marshalledPar0 = ((V8Object)invokeParams.get(0));
        final org.json.JSONObject _javaPar0 = MarshallingUtils.dictionaryToJson(_marshalledPar0);
        javaObject.addHeader(_javaPar0);
        // The JS handle is released only after addHeader has been given the converted JSONObject.
        if (_marshalledPar0 != null) ((Releasable)_marshalledPar0).release();
        // addHeader has no result, so JS receives 0.
        return 0;
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, map);
  }

}
