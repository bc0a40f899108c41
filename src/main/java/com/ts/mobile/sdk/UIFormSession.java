package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONObject;

import java.util.Map;

/**
 * The UI session of a form.
 */
public interface UIFormSession {
  public static String __tarsusInterfaceName = "UIFormSession";

  /**
   * Start the session.
   *
   * @param clientContext  the client context of the control flow
   * @param action  the policy action the session runs in
   */
  void startSession(@Nullable Map<String, Object> clientContext, @Nullable PolicyAction action);

  /**
   * End the session.
   */
  void endSession();

  /**
   * Called when the submitted form was accepted and the flow continues.
   *
   * @param payload  data passed on, may be null
   */
  void onContinue(@Nullable JSONObject payload);

  /**
   * Called when the submitted form was rejected.
   *
   * @param payload  data about the error, may be null
   */
  void onError(@Nullable JSONObject payload);

  /**
   * Collect the form input.
   *
   * @return a promise resolved with the form input
   */
  PromiseFuture<FormInput, Void> promiseFormInput();

}
