package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

/**
 * The UI session that shows generated TOTP codes.
 */
public interface UITotpGenerationSession {
  public static String __tarsusInterfaceName = "UITotpGenerationSession";

  /**
   * Start the session.
   *
   * @param sessionServices  the services the session calls
   * @param action  the policy action the session runs in
   * @param clientContext  the client context of the control flow
   */
  void startSession(@NonNull TotpGenerationSessionServices sessionServices, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Collect the challenge to generate a code with.
   *
   * @return a promise resolved with the challenge input or with a control request
   */
  PromiseFuture<InputOrControlResponse<TotpChallengeInput>, Void> promiseChallengeInput();

  /**
   * End the session.
   */
  void endSession();

  /**
   * Show a generated code.
   *
   * @param code  the TOTP code
   * @param ttl  time to live of the code, in seconds
   * @param remaining  seconds remaining until the code expires
   */
  void setTotpCode(@NonNull String code, @NonNull Integer ttl, @NonNull Integer remaining);

  /**
   * Show a message.
   *
   * @param message  the message
   */
  void setMessage(@NonNull String message);

}
