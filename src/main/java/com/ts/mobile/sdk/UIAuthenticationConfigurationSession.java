package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * The UI session in which the user configures the authenticators.
 */
public interface UIAuthenticationConfigurationSession {
  public static String __tarsusInterfaceName = "UIAuthenticationConfigurationSession";

  /**
   * Sets the authenticators the session shows.
   *
   * @param authenticators  the configurable authenticators
   */
  void setAuthenticatorsList(@NonNull List<ConfigurableAuthenticator> authenticators);

  /**
   * Start the session.
   *
   * @param sessionServices  the services the session calls
   * @param action  the policy action the session runs in
   * @param clientContext  the client context of the control flow
   */
  void startSession(@NonNull AuthenticationConfigurationSessionServices sessionServices, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * End the session.
   */
  void endSession();

}
