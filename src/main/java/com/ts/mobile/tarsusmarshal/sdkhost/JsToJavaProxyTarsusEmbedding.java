/*
 * Lets Java pass a TarsusHost to a wrapped JavaScript embedding object. setTarsusHost marshals the
 * Java argument into a JS value, calls the JS function of the same name with it, then releases
 * each native handle it created.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdkhost.TarsusHost;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * JsToJava marshalling proxy class for com.ts.mobile.sdkhost.TarsusEmbedding.
 */
public class JsToJavaProxyTarsusEmbedding implements com.ts.mobile.sdkhost.TarsusEmbedding, com.ts.mobile.tarsusmarshal.JsMarshallingProxy {
  private V8Object underlyingObject;
  private V8 runtime;

  public JsToJavaProxyTarsusEmbedding(V8Object obj) {
    underlyingObject = obj.twin();
    runtime = underlyingObject.getRuntime();
  }

  public V8Object getUnderlyingJsObject() {
    return underlyingObject;
  }

  @Override
  public void setTarsusHost(@NonNull TarsusHost tarsusHost) {
    // The host is converted before the argument array is built. The converted value may be null,
    // which is why its release below is guarded.
    final com.eclipsesource.v8.V8Value _marshalledPar0 = MarshallingUtils.marshalInterfaceToJsValue(tarsusHost, this.runtime);
    final com.eclipsesource.v8.V8Array _invokeParams = new com.eclipsesource.v8.V8Array(this.runtime);
    _invokeParams.push(_marshalledPar0);
    final Object _result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setTarsusHost", _invokeParams);
    _invokeParams.release();
    if(_marshalledPar0 != null) _marshalledPar0.release();
    // The call's result is ignored, but when it is a native handle it still has to be released.
    if (_result instanceof Releasable) ((Releasable)_result).release();
  }

}
