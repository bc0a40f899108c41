/*
 * Exposes a JS object as a VaultBasedTotpProvisionOutput through two synchronous calls.
 * getUnprotectedProvisionOutput marshals the JS result into a TotpProvisionResult, and
 * getSecretToLock returns the JS string as it is. Both build an empty argument array on the stored
 * runtime and release it after the call.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpProvisionResult;
import com.ts.mobile.tarsusplugin.VaultBasedTotpProvisionOutput;

public class JsToJavaProxyVaultBasedTotpProvisionOutput extends VaultBasedTotpProvisionOutput implements JsMarshallingProxy {
  private V8Object underlyingObject;
  private V8 runtime;

  public JsToJavaProxyVaultBasedTotpProvisionOutput(V8Object underlyingObject) {
    this.underlyingObject = underlyingObject.twin();
    runtime = this.underlyingObject.getRuntime();
  }

  public V8Object getUnderlyingJsObject() {
    return this.underlyingObject;
  }

  public TotpProvisionResult getUnprotectedProvisionOutput() {
    Object returnValue = null;

    V8Array jsParameters = new V8Array(runtime);

    returnValue = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getUnprotectedProvisionOutput", jsParameters);

    if (jsParameters != null) {
      jsParameters.release();
    }

    // Marshalled while returnValue is still live. The release below drops only this handle, not
    // any twin the marshalled result may hold.
    TotpProvisionResult jsonReturnValue = (TotpProvisionResult)MarshallingUtils.marshalJsValueToInterface((V8Object)returnValue, TotpProvisionResult.class);

    if (returnValue != null) {
      ((Releasable)returnValue).release();
    }

    return jsonReturnValue;
  }

  public String getSecretToLock() {
    String returnValue = null;

    V8Array jsParameters = new V8Array(runtime);

    Object jsResponse = null;

    jsResponse = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getSecretToLock", jsParameters);

    if (jsParameters != null) {
      jsParameters.release();
    }

    // A result that isJsNull reports as null gives Java null; any other result is cast to String.
    if (!MarshallingUtils.isJsNull(jsResponse)) {
      returnValue = (String)jsResponse;
    }

    return returnValue;
  }

}
