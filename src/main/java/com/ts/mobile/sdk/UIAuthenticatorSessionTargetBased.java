package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The UI session of an authenticator whose input is applied to targets chosen by the user.
 *
 * @param <ResponseType> the type of the authenticator input
 * @param <TargetType> the type of the targets
 */
public interface UIAuthenticatorSessionTargetBased<ResponseType extends InputResponseType, TargetType extends AuthenticatorTarget> extends UIAuthenticatorSession<TargetBasedAuthenticatorInput<ResponseType, TargetType>> {
  public static String __tarsusInterfaceName = "UIAuthenticatorSessionTargetBased";

  /**
   * Sets the list of available targets.
   *
   * @param targets    List of possible targets, may be null.
   */
  void setAvailableTargets(@Nullable List<TargetType> targets);

}
