/*
 * Lets Java drive a JS VaultBasedTotpDriver whose methods answer with JS promises.
 * promiseCodeGenerator and promiseProvisionOutput each marshal their arguments (JSON, maps and
 * Java interfaces such as the UIHandler) into V8 values, call the JS function, and release the
 * argument handles straight away. They then attach a JsPromiseListener to the returned JS promise
 * and hand back a PromiseFuture at once. That future is completed or rejected later, when the JS
 * promise settles, with the settled value marshalled into a Java interface. Both methods share the
 * twinned handle and runtime set in the constructor.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpCodeGenerator;
import com.ts.mobile.tarsusplugin.VaultBasedTotpDriver;
import com.ts.mobile.tarsusplugin.VaultBasedTotpProvisionOutput;

import java.util.Map;

import org.json.JSONObject;

public class JsToJavaProxyVaultBasedTotpDriver implements VaultBasedTotpDriver, JsMarshallingProxy {
  private V8Object underlyingObject;
  private V8 runtime;

  public JsToJavaProxyVaultBasedTotpDriver(V8Object underlyingObject) {
    this.underlyingObject = underlyingObject.twin();
    runtime = this.underlyingObject.getRuntime();
  }

  public V8Object getUnderlyingJsObject() {
    return this.underlyingObject;
  }

  /**
   * initResponse and policyLabelAction are pushed as JS primitives, while fetchedData, initData
   * and uiHandler are converted first. Push order is the parameter order the JS function receives.
   */
  public PromiseFuture<TotpCodeGenerator, AuthenticationError> promiseCodeGenerator(@NonNull Integer initResponse, @NonNull String policyLabelAction, @Nullable JSONObject fetchedData, @Nullable Map<String, Object> initData, @NonNull UIHandler uiHandler) {
    final PromiseFuture<TotpCodeGenerator, AuthenticationError> retPromise = new PromiseFuture<>();

    V8Value jsFetchedData = MarshallingUtils.jsonToDictionary(fetchedData, runtime);

    V8Value jsInitData = MarshallingUtils.canonicalMapObjectToJsonValue(initData, runtime);

    // The UIHandler has to become a V8 value because a V8Array can only carry V8 values and
    // primitives, not arbitrary Java objects.
    V8Value jsUiHandler = MarshallingUtils.marshalInterfaceToJsValue(uiHandler, runtime);

    V8Array jsParameters = new V8Array(runtime).push(initResponse).push(policyLabelAction).push(jsFetchedData).push(jsInitData).push(jsUiHandler);

    Object jsResponse = null;

    jsResponse = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseCodeGenerator", jsParameters);

    // Releasing these Java handles right after the call frees only the references; JS values the
    // function kept, such as the marshalled UI handler, stay alive in the runtime.
    if (jsParameters != null) {
      jsParameters.release();
    }
    if (jsFetchedData != null) {
      jsFetchedData.release();
    }
    if (jsInitData != null) {
      jsInitData.release();
    }
    if (jsUiHandler != null) {
      jsUiHandler.release();
    }

    // The listener runs after this method has returned. retPromise is final so the anonymous class
    // can capture it, and callers see it settle only when the JS promise does.
    MarshallingUtils.hookPromiseListener((V8Object)jsResponse, new JsPromiseListener() {
      @Override
      public void accept(Object jsResponseData) {
        // Marshalled while the handle is still live; the generator is passed to retPromise only
        // after the JS value has been released.
        TotpCodeGenerator acceptResponse = (TotpCodeGenerator)MarshallingUtils.marshalJsValueToInterface((V8Object)jsResponseData, TotpCodeGenerator.class);
        if (jsResponseData instanceof Releasable) {
          ((Releasable)jsResponseData).release();
        }
        retPromise.complete(acceptResponse);
      }

      @Override
      public void reject(Object jsResponseData) {
        // Rejection values are marshalled as AuthenticationError to match the future's error type.
        AuthenticationError rejectResponse = (AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)jsResponseData, AuthenticationError.class);
        if (jsResponseData instanceof Releasable) {
          ((Releasable)jsResponseData).release();
        }
        retPromise.reject(rejectResponse);
      }
    });

    return retPromise;
  }

  public PromiseFuture<VaultBasedTotpProvisionOutput, AuthenticationError> promiseProvisionOutput(@NonNull JSONObject fetchedData, @NonNull PolicyAction provisionPolicy, @Nullable Map<String, Object> initData, @NonNull UIHandler uiHandler) {
    final PromiseFuture<VaultBasedTotpProvisionOutput, AuthenticationError> retPromise = new PromiseFuture<>();

    V8Value jsFetchedData = MarshallingUtils.jsonToDictionary(fetchedData, runtime);

    // The policy is a Java interface, so it is marshalled into a JS value the same way as the UI
    // handler.
    V8Value jsProvisionPolicy = MarshallingUtils.marshalInterfaceToJsValue(provisionPolicy, runtime);

    V8Value jsInitData = MarshallingUtils.canonicalMapObjectToJsonValue(initData, runtime);

    V8Value jsUiHandler = MarshallingUtils.marshalInterfaceToJsValue(uiHandler, runtime);

    V8Array jsParameters = new V8Array(runtime).push(jsFetchedData).push(jsProvisionPolicy).push(jsInitData).push(jsUiHandler);

    Object jsResponse = null;

    jsResponse = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "promiseProvisionOutput", jsParameters);

    // Every handle created above is released once the call returns, and none of them is used by
    // the listener below.
    if (jsParameters != null) {
      jsParameters.release();
    }
    if (jsFetchedData != null) {
      jsFetchedData.release();
    }
    if (jsProvisionPolicy != null) {
      jsProvisionPolicy.release();
    }
    if (jsInitData != null) {
      jsInitData.release();
    }
    if (jsUiHandler != null) {
      jsUiHandler.release();
    }

    MarshallingUtils.hookPromiseListener((V8Object)jsResponse, new JsPromiseListener() {
      @Override
      public void accept(Object jsResponseData) {
        VaultBasedTotpProvisionOutput acceptResponse = (VaultBasedTotpProvisionOutput)MarshallingUtils.marshalJsValueToInterface((V8Object)jsResponseData, VaultBasedTotpProvisionOutput.class);
        if (jsResponseData instanceof Releasable) {
          ((Releasable)jsResponseData).release();
        }
        retPromise.complete(acceptResponse);
      }

      @Override
      public void reject(Object jsResponseData) {
        AuthenticationError rejectResponse = (AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)jsResponseData, AuthenticationError.class);
        if (jsResponseData instanceof Releasable) {
          ((Releasable)jsResponseData).release();
        }
        retPromise.reject(rejectResponse);
      }
    });

    return retPromise;
  }

}
