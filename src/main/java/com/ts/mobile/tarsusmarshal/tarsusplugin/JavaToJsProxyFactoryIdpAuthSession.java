/*
 * Builds the JavaScript prototype through which JS drives a Java IdpAuthSession. JS can start the
 * session with a string, a dictionary, a PolicyAction and a map, call invokeIdp asynchronously,
 * end the session, and fetch continuation data as a dictionary. Object arguments received from JS
 * are released only after the Java call has taken their converted values. invokeIdp connects the
 * Java ObservableFuture to a JsPromise, returning the promise object right away and settling it
 * from the future's listener.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.IdpAuthSession;
import com.ts.mobile.tarsusplugin.IdpInvocationResult;

import java.util.HashMap;

/**
 * JavaToJs marshalling factory class for com.ts.mobile.tarsusplugin.IdpAuthSession.
 */
public class JavaToJsProxyFactoryIdpAuthSession extends JavaToJsProxyFactory<IdpAuthSession> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    final HashMap<String, V8Function> map = new HashMap();
    map.put("startSession", new V8Function(runtime, new JavaToJsProxyCallback<IdpAuthSession>() {
      @Override
      public Object invokeOnJavaObject(IdpAuthSession javaObject, V8Array invokeParams) {
        final Object _marshalledPar0 = invokeParams.get(0);
        // A JS null becomes Java null; otherwise the first argument is cast to String.
        final String _javaPar0 = MarshallingUtils.isJsNull(_marshalledPar0) ? null : ((String)_marshalledPar0);
        final com.eclipsesource.v8.V8Object _marshalledPar1 = ((V8Object)invokeParams.get(1));
        final org.json.JSONObject _javaPar1 = MarshallingUtils.dictionaryToJson(_marshalledPar1);
        final com.eclipsesource.v8.V8Object _marshalledPar2 = ((V8Object)invokeParams.get(2));
        // Each later argument is converted according to its declared type: a JSON dictionary, a
        // PolicyAction interface proxy, and a generic String-to-Object map.
        final com.ts.mobile.sdk.PolicyAction _javaPar2 = ((com.ts.mobile.sdk.PolicyAction) MarshallingUtils.marshalJsValueToInterface(_marshalledPar2,com.ts.mobile.sdk.PolicyAction.class));
        final com.eclipsesource.v8.V8Object _marshalledPar3 = ((V8Object)invokeParams.get(3));
        final java.util.Map<String,Object> _javaPar3 = MarshallingUtils.canonicalMapJsValueToObject(_marshalledPar3);
        javaObject.startSession(_javaPar0,_javaPar1,_javaPar2,_javaPar3);
        // The three object arguments are released after startSession returns, since their
        // converted forms were built from them.
        if (_marshalledPar1 != null) ((Releasable)_marshalledPar1).release();
        if (_marshalledPar2 != null) ((Releasable)_marshalledPar2).release();
        if (_marshalledPar3 != null) ((Releasable)_marshalledPar3).release();
        return 0;
      }
    }));
    map.put("invokeIdp", new V8Function(runtime, new JavaToJsProxyCallback<IdpAuthSession>() {
      @Override
      public Object invokeOnJavaObject(IdpAuthSession javaObject, V8Array invokeParams) {
        // The promise is created before the Java call, so the listener attached below always has a
        // promise to settle.
        final JsPromise retPromise = new JsPromise(runtime);
        javaObject.invokeIdp()
            .addListener(new ObservableFuture.Listener<IdpInvocationResult,  AuthenticationError> (){
          @Override
          public void onComplete(IdpInvocationResult _jsResult) {
            final com.eclipsesource.v8.V8Value _marshalledResult = MarshallingUtils.marshalInterfaceToJsValue(_jsResult, runtime);
            // The marshalled result is passed to accept before its handle is released. A null
            // result is passed through without a release.
            retPromise.accept(_marshalledResult);
            if(_marshalledResult != null) _marshalledResult.release();
          }
          @Override
          public void onReject(AuthenticationError _jsError) {
            final com.eclipsesource.v8.V8Value _marshalledError = MarshallingUtils.marshalInterfaceToJsValue(_jsError, runtime);
            // A rejection is marshalled the same way and passed to reject, and its handle is
            // released afterwards.
            retPromise.reject(_marshalledError);
            if(_marshalledError != null) _marshalledError.release();
          }
        });
        // JS receives the promise object at once, and it settles whenever the Java future reports.
        return retPromise.getV8Object();
      }
    }));
    map.put("endSession", new V8Function(runtime, new JavaToJsProxyCallback<IdpAuthSession>() {
      @Override
      public Object invokeOnJavaObject(IdpAuthSession javaObject, V8Array invokeParams) {
        javaObject.endSession();
        // endSession has no result, so JS receives 0.
        return 0;
      }
    }));
    map.put("serializeContinuationData", new V8Function(runtime, new JavaToJsProxyCallback<IdpAuthSession>() {
      @Override
      public Object invokeOnJavaObject(IdpAuthSession javaObject, V8Array invokeParams) {
        // The continuation data is returned to JS as a dictionary converted from the JSON that the
        // Java side produces.
        return MarshallingUtils.jsonToDictionary(javaObject.serializeContinuationData(), runtime);
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, map);
  }

}
