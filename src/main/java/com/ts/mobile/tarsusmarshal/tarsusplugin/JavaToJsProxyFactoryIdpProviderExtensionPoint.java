/*
 * Builds the JavaScript prototype through which JS uses a Java IdpProviderExtensionPoint.
 * canHandleIdp returns the Java answer directly. createIdpAuthSession returns the new session
 * marshalled as a JS object. resumeFromContinuation converts two JS dictionaries to JSON, starts
 * the Java resume, and returns a JsPromise that the Java future's listener settles later.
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
import com.ts.mobile.tarsusplugin.IdpProviderExtensionPoint;

import java.util.HashMap;

/**
 * JavaToJs marshalling factory class for com.ts.mobile.tarsusplugin.IdpProviderExtensionPoint.
 */
public class JavaToJsProxyFactoryIdpProviderExtensionPoint extends JavaToJsProxyFactory<IdpProviderExtensionPoint> {

  @Override
  protected V8Object createPrototype(final V8 runtime) {
    final HashMap<String, V8Function> map = new HashMap();
    map.put("canHandleIdp", new V8Function(runtime, new JavaToJsProxyCallback<IdpProviderExtensionPoint>() {
      @Override
      public Object invokeOnJavaObject(IdpProviderExtensionPoint javaObject, V8Array invokeParams) {
        final Object _marshalledPar0 = invokeParams.get(0);
        // A JS null becomes Java null; any other value is cast to String before the Java check.
        final String _javaPar0 = MarshallingUtils.isJsNull(_marshalledPar0) ? null : ((String)_marshalledPar0);
        return javaObject.canHandleIdp(_javaPar0);
      }
    }));
    map.put("createIdpAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<IdpProviderExtensionPoint>() {
      @Override
      public Object invokeOnJavaObject(IdpProviderExtensionPoint javaObject, V8Array invokeParams) {
        final Object _marshalledPar0 = invokeParams.get(0);
        final String _javaPar0 = MarshallingUtils.isJsNull(_marshalledPar0) ? null : ((String)_marshalledPar0);
        final IdpAuthSession _jsResult = javaObject.createIdpAuthSession(_javaPar0);
        // The marshalled session is handed back to JS unreleased, so JS code gets a live object to
        // call.
        final com.eclipsesource.v8.V8Value _marshalledResult = MarshallingUtils.marshalInterfaceToJsValue(_jsResult, runtime);
        return _marshalledResult;
      }
    }));
    map.put("resumeFromContinuation", new V8Function(runtime, new JavaToJsProxyCallback<IdpProviderExtensionPoint>() {
      @Override
      public Object invokeOnJavaObject(IdpProviderExtensionPoint javaObject, V8Array invokeParams) {
        final com.eclipsesource.v8.V8Object _marshalledPar0 = ((V8Object)invokeParams.get(0));
        // Both dictionaries are converted before the Java call, and their handles stay live until
        // that call has been made.
        final org.json.JSONObject _javaPar0 = MarshallingUtils.dictionaryToJson(_marshalledPar0);
        final com.eclipsesource.v8.V8Object _marshalledPar1 = ((V8Object)invokeParams.get(1));
        final org.json.JSONObject _javaPar1 = MarshallingUtils.dictionaryToJson(_marshalledPar1);
        // Created before resumeFromContinuation runs, so the listener has a promise to settle
        // whenever the future finishes.
        final JsPromise retPromise = new JsPromise(runtime);
        javaObject.resumeFromContinuation(_javaPar0,_javaPar1)
            .addListener(new ObservableFuture.Listener<IdpInvocationResult,  AuthenticationError> (){
          @Override
          public void onComplete(IdpInvocationResult _jsResult) {
            final com.eclipsesource.v8.V8Value _marshalledResult = MarshallingUtils.marshalInterfaceToJsValue(_jsResult, runtime);
            // The result is passed to accept and then released. Passing a null through is allowed,
            // and the release is skipped in that case.
            retPromise.accept(_marshalledResult);
            if(_marshalledResult != null) _marshalledResult.release();
          }
          @Override
          public void onReject(AuthenticationError _jsError) {
            final com.eclipsesource.v8.V8Value _marshalledError = MarshallingUtils.marshalInterfaceToJsValue(_jsError, runtime);
            // A rejection is marshalled and passed to reject in the same order: convert, settle,
            // release.
            retPromise.reject(_marshalledError);
            if(_marshalledError != null) _marshalledError.release();
          }
        });
        // The argument handles are released once the Java side holds its JSONObject copies. The
        // pending promise does not depend on them.
        if (_marshalledPar0 != null) ((Releasable)_marshalledPar0).release();
        if (_marshalledPar1 != null) ((Releasable)_marshalledPar1).release();
        return retPromise.getV8Object();
      }
    }));
    return V8ObjectUtils.toV8Object(runtime, map);
  }

}
