/*
 * Exposes a JS object as a TotpVaultBasedExtensionPoint. create forwards both names to the JS
 * create function and marshals the returned JS object into a VaultBasedTotpDriver. getTotpTypeName
 * returns the JS function's string result. Both calls build their arguments on the stored runtime,
 * release the argument array once the call returns, and share the one twinned handle.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpVaultBasedExtensionPoint;
import com.ts.mobile.tarsusplugin.VaultBasedTotpDriver;

public class JsToJavaProxyTotpVaultBasedExtensionPoint implements TotpVaultBasedExtensionPoint, JsMarshallingProxy {
  private V8Object underlyingObject;
  private V8 runtime;

  public JsToJavaProxyTotpVaultBasedExtensionPoint(V8Object underlyingObject) {
    this.underlyingObject = underlyingObject.twin();
    runtime = this.underlyingObject.getRuntime();
  }

  public V8Object getUnderlyingJsObject() {
    return this.underlyingObject;
  }

  public VaultBasedTotpDriver create(@NonNull String authMethodName, @NonNull String totpTypeName) {
    VaultBasedTotpDriver returnValue = null;

    V8Array jsParameters = new V8Array(runtime).push(authMethodName).push(totpTypeName);

    Object jsResponse = null;

    jsResponse = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "create", jsParameters);

    if (jsParameters != null) {
      jsParameters.release();
    }

    // Marshalled before the response is released. If the result keeps its own twin, as the proxy
    // constructors in this package do, releasing jsResponse afterwards leaves it usable.
    returnValue = (VaultBasedTotpDriver)MarshallingUtils.marshalJsValueToInterface((V8Object)jsResponse, VaultBasedTotpDriver.class);

    if (jsResponse instanceof Releasable) {
      ((Releasable)jsResponse).release();
    }

    return returnValue;
  }

  public String getTotpTypeName() {
    String returnValue = null;

    V8Array jsParameters = new V8Array(runtime);

    Object jsResponse = null;

    jsResponse = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getTotpTypeName", jsParameters);

    if (jsParameters != null) {
      jsParameters.release();
    }

    // When isJsNull reports true the method returns null; otherwise the response is cast to
    // String.
    if (!MarshallingUtils.isJsNull(jsResponse)) {
      returnValue = (String)jsResponse;
    }

    return returnValue;
  }

}
