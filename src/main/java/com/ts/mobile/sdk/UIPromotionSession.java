package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.List;
import java.util.Map;

/**
 * The UI session that promotes the registration of authenticators.
 */
public interface UIPromotionSession {
  public static String __tarsusInterfaceName = "UIPromotionSession";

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
   * Introduce the promotion to the user.
   *
   * @param title  title of the introduction
   * @param message  text of the introduction
   * @param acceptButton  label of the button that accepts
   * @param doNotPromote  label of the button that declines
   *
   * @return a promise resolved with the user's response
   */
  PromiseFuture<PromotionInput, Void> promptIntroduction(@NonNull String title, @NonNull String message, @NonNull String acceptButton, @NonNull String doNotPromote);

  /**
   * Offer the authenticators to register.
   *
   * @param authenticators  the authenticators promoted
   *
   * @return a promise resolved with the user's response
   */
  PromiseFuture<PromotionInput, Void> setPromotedAuthenticators(@NonNull List<AuthenticatorDescription> authenticators);

}
