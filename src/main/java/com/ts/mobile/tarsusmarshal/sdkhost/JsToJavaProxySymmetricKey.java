/*
 * Wraps a JavaScript object held in a J2V8 runtime so Java callers can use it as a SymmetricKey.
 * Each method packs its arguments into a new V8Array, calls the JS function of the same name on
 * the wrapped object through MarshallingUtils, releases the argument array, and converts the JS
 * return value back to Java. encrypt and decrypt treat the JS result as an object and connect it
 * to a PromiseFuture through a JsPromiseListener. The three getters convert their synchronous
 * results directly. Both fields are set once in the constructor and shared by every call.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdkhost.KeyBiometricProtectionMode;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * JsToJava marshalling proxy class for com.ts.mobile.sdkhost.SymmetricKey.
 */
public class JsToJavaProxySymmetricKey implements com.ts.mobile.sdkhost.SymmetricKey, com.ts.mobile.tarsusmarshal.JsMarshallingProxy {
  private V8Object underlyingObject;
  private V8 runtime;

  public JsToJavaProxySymmetricKey(V8Object obj) {
    // twin() gives the proxy its own handle to the same JS object, so the caller can release obj
    // without invalidating the handle this proxy calls through.
    underlyingObject = obj.twin();
    // Cached so every call can allocate argument arrays in the same runtime that owns the wrapped
    // object.
    runtime = underlyingObject.getRuntime();
  }

  /**
   * Returns the proxy's own handle, not a new twin, so releasing the returned object also releases
   * the handle every method here uses.
   */
  public V8Object getUnderlyingJsObject() {
    return underlyingObject;
  }

  @Override
  public PromiseFuture<String, AuthenticationError> encrypt(@NonNull String data) {
    final com.eclipsesource.v8.V8Array _invokeParams = new com.eclipsesource.v8.V8Array(this.runtime);
    _invokeParams.push(data);
    // The JS result is cast to V8Object below, so a non-object return from the JS encrypt function
    // fails with a ClassCastException.
    final Object _result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "encrypt", _invokeParams);
    // The JS call has already received the values, so the argument array's native handle is
    // released here rather than leaked.
    _invokeParams.release();
    // The future goes back to the caller before the JS side settles, and the listener completes or
    // rejects it later.
    final PromiseFuture<String, AuthenticationError> retPromise = new PromiseFuture<>();
    MarshallingUtils.hookPromiseListener((V8Object)_result, new JsPromiseListener() {
      @Override
      public void accept(Object _jsResult) {
        // A value that isJsNull reports as JS null becomes Java null. Any other value is cast to
        // String.
        String retVal = MarshallingUtils.isJsNull(_jsResult) ? null : ((String) _jsResult);
        retPromise.complete(retVal);
      }
      @Override
      public void reject(Object _jsResult) {
        // The rejection value is converted into an AuthenticationError while its handle is still
        // live. Only after that is the handle released and the future rejected.
        AuthenticationError retVal = ((AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object)_jsResult, AuthenticationError.class));
        if (_jsResult != null) ((Releasable)_jsResult).release();
        retPromise.reject(retVal);
      }
    });
    return retPromise;
  }

  @Override
  public PromiseFuture<String, AuthenticationError> decrypt(@NonNull String data,@Nullable String additionalData) {
    final com.eclipsesource.v8.V8Array _invokeParams = new com.eclipsesource.v8.V8Array(this.runtime);
    // Both arguments are always pushed in this order, so the JS function sees data first and
    // additionalData second.
    _invokeParams.push(data);
    _invokeParams.push(additionalData);
    final Object _result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "decrypt", _invokeParams);
    _invokeParams.release();
    final PromiseFuture<String, AuthenticationError> retPromise = new PromiseFuture<>();
    MarshallingUtils.hookPromiseListener((V8Object)_result, new JsPromiseListener() {
      @Override
      public void accept(Object _jsResult) {
        String retVal = MarshallingUtils.isJsNull(_jsResult) ? null : ((String) _jsResult);
        retPromise.complete(retVal);
      }
      @Override
      public void reject(Object _jsResult) {
        AuthenticationError retVal = ((AuthenticationError) MarshallingUtils.marshalJsValueToInterface((V8Object)_jsResult, AuthenticationError.class));
        if (_jsResult != null) ((Releasable)_jsResult).release();
        retPromise.reject(retVal);
      }
    });
    return retPromise;
  }

  @Override
  public KeyClass getKeyClass() {
    final com.eclipsesource.v8.V8Array _invokeParams = new com.eclipsesource.v8.V8Array(this.runtime);
    final Object _result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getKeyClass", _invokeParams);
    _invokeParams.release();
    // The JS side returns the enum as an integer, which KeyClass.valueOf maps back. A JS null
    // yields null without calling valueOf.
    return ((MarshallingUtils.isJsNull(_result)) ? null : KeyClass.valueOf((Integer)_result));
  }

  @Override
  public String getTag() {
    final com.eclipsesource.v8.V8Array _invokeParams = new com.eclipsesource.v8.V8Array(this.runtime);
    final Object _result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getTag", _invokeParams);
    _invokeParams.release();
    // A JS null maps to Java null, and anything else is cast to String.
    return ((MarshallingUtils.isJsNull(_result)) ? null : ((String)_result));
  }

  @Override
  public KeyBiometricProtectionMode getBioProtected() {
    final com.eclipsesource.v8.V8Array _invokeParams = new com.eclipsesource.v8.V8Array(this.runtime);
    final Object _result = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getBioProtected", _invokeParams);
    _invokeParams.release();
    // Uses the same integer-to-enum conversion as getKeyClass, here with
    // KeyBiometricProtectionMode.valueOf.
    return ((MarshallingUtils.isJsNull(_result)) ? null : KeyBiometricProtectionMode.valueOf((Integer)_result));
  }

}
