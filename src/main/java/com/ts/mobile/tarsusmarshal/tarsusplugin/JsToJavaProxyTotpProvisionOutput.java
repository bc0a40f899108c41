/*
 * Wraps a JS object so Java code can call its finalize, getAssertionData/setAssertionData and
 * getStoredData/setStoredData as a TotpProvisionOutput. Each setter-style call converts its
 * JSONObject into a V8 value on the wrapped object's runtime, packs it into a V8Array, and calls
 * the same-named JS function through MarshallingUtils. It then releases every handle it created.
 * The getters convert the returned JS object back into a JSONObject before releasing it. All calls
 * share one twinned handle and its runtime, so they must run where J2V8 allows that runtime to be
 * used.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpProvisionOutput;

import org.json.JSONObject;

public class JsToJavaProxyTotpProvisionOutput extends TotpProvisionOutput implements JsMarshallingProxy {
  /**
   * Own handle made by twin(), separate from the caller's. It stays valid after the caller
   * releases its handle, and it is what getUnderlyingJsObject exposes.
   */
  private V8Object underlyingObject;
  private V8 runtime;

  public JsToJavaProxyTotpProvisionOutput(V8Object underlyingObject) {
    this.underlyingObject = underlyingObject.twin();
    // Cached so each call can allocate its arguments in the same V8 runtime as the target object;
    // V8 values from another runtime cannot be passed to it.
    runtime = this.underlyingObject.getRuntime();
  }

  public V8Object getUnderlyingJsObject() {
    return this.underlyingObject;
  }

  public void finalize(@Nullable JSONObject storedData) {
    V8Value jsStoredData = MarshallingUtils.jsonToDictionary(storedData, runtime);

    // push only adds a JS reference to the array, so jsStoredData is still a separate Java handle
    // and is released on its own below.
    V8Array jsParameters = new V8Array(runtime).push(jsStoredData);

    Object jsResponse = null;

    jsResponse = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "finalize", jsParameters);

    if (jsParameters != null) {
      jsParameters.release();
    }
    if (jsStoredData != null) {
      jsStoredData.release();
    }

    // The JS function's return value is not used. It is released only when it is a V8 handle,
    // because primitives come back as plain Java objects that need no release.
    if (jsResponse instanceof Releasable) {
      ((Releasable)jsResponse).release();
    }
  }

  public JSONObject getAssertionData() {
    Object returnValue = null;

    V8Array jsParameters = new V8Array(runtime);

    returnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getAssertionData", jsParameters);

    if (jsParameters != null) {
      jsParameters.release();
    }

    // Converted while returnValue is still live; releasing it first would leave dictionaryToJson
    // reading a released object.
    JSONObject jsonReturnValue = MarshallingUtils.dictionaryToJson((V8Object)returnValue);

    if (returnValue != null) {
      ((Releasable)returnValue).release();
    }

    return jsonReturnValue;
  }

  public void setAssertionData(JSONObject assertion) {
    V8Value jsAssertion = MarshallingUtils.jsonToDictionary(assertion, runtime);

    V8Array jsParameters = new V8Array(runtime).push(jsAssertion);

    Object jsResponse = null;

    jsResponse = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setAssertionData", jsParameters);

    if (jsParameters != null) {
      jsParameters.release();
    }
    if (jsAssertion != null) {
      jsAssertion.release();
    }

    if (jsResponse instanceof Releasable) {
      ((Releasable)jsResponse).release();
    }
  }

  public JSONObject getStoredData() {
    Object returnValue = null;

    V8Array jsParameters = new V8Array(runtime);

    returnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getStoredData", jsParameters);

    if (jsParameters != null) {
      jsParameters.release();
    }

    JSONObject jsonReturnValue = MarshallingUtils.dictionaryToJson((V8Object)returnValue);

    if (returnValue != null) {
      ((Releasable)returnValue).release();
    }

    return jsonReturnValue;
  }

  public void setStoredData(JSONObject storedData) {
    V8Value jsStoredData = MarshallingUtils.jsonToDictionary(storedData, runtime);

    V8Array jsParameters = new V8Array(runtime).push(jsStoredData);

    Object jsResponse = null;

    jsResponse = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setStoredData", jsParameters);

    if (jsParameters != null) {
      jsParameters.release();
    }
    if (jsStoredData != null) {
      jsStoredData.release();
    }

    if (jsResponse instanceof Releasable) {
      ((Releasable)jsResponse).release();
    }
  }
}
