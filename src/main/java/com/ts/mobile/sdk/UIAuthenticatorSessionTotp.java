package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The UI session of the TOTP authenticator.
 */
public interface UIAuthenticatorSessionTotp extends UIAuthenticatorSessionTargetBased<TotpInput, TotpTarget> {
  public static String __tarsusInterfaceName = "UIAuthenticatorSessionTotp";

  /**
   * Sets the devices that generate the TOTP code.
   *
   * @param targetDevices  the target devices, may be null
   */
  void setTargetDevices(@Nullable List<TotpTarget> targetDevices);

  /**
   * Sets the challenge to generate the TOTP code with.
   *
   * @param challenge  the challenge, may be null
   */
  void setChallenge(@Nullable TotpChallenge challenge);

}
