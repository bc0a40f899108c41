/*
 * Holds a twinned handle to a JS object as a TotpProvisionResult and adds only
 * getUnderlyingJsObject. The twin keeps the object reachable from Java after the caller releases
 * its own handle.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusplugin.TotpProvisionResult;

public class JsToJavaProxyTotpProvisionResult extends TotpProvisionResult implements JsMarshallingProxy {
  private V8Object underlyingObject;
  private V8 runtime;

  public JsToJavaProxyTotpProvisionResult(V8Object underlyingObject) {
    this.underlyingObject = underlyingObject.twin();
    runtime = this.underlyingObject.getRuntime();
  }

  public V8Object getUnderlyingJsObject() {
    return this.underlyingObject;
  }

}
