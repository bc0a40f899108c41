package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.List;
import java.util.Map;

/**
 * The UI session of an authenticator: it collects the user's input for one authentication
 * or registration.
 *
 * @param <ResponseType> the type of the input the session collects
 */
public interface UIAuthenticatorSession<ResponseType extends InputResponseType> {
  public static String __tarsusInterfaceName = "UIAuthenticatorSession";

  /**
   * Start the session.
   *
   * @param description  the authenticator the session is for
   * @param mode  whether the session authenticates or registers
   * @param action  the policy action the session runs in
   * @param clientContext  the client context of the control flow
   */
  void startSession(@NonNull AuthenticatorDescription description, @NonNull AuthenticatorSessionMode mode, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Switch the session to registration, after the registered authenticator expired.
   */
  void changeSessionModeToRegistrationAfterExpiration();

  /**
   * Ask how to recover from an error of the session.
   *
   * @param error  the error
   * @param validRecoveries  the recoveries allowed
   * @param defaultRecovery  the recommended recovery
   *
   * @return a promise resolved with the chosen recovery
   */
  PromiseFuture<AuthenticationErrorRecovery, Void> promiseRecoveryForError(@NonNull AuthenticationError error, @NonNull List<AuthenticationErrorRecovery> validRecoveries, @NonNull AuthenticationErrorRecovery defaultRecovery);

  /**
   * Collect the user's input.
   *
   * @return a promise resolved with the input or with a control request
   */
  PromiseFuture<InputOrControlResponse<ResponseType>, Void> promiseInput();

  /**
   * End the session.
   */
  void endSession();

}
