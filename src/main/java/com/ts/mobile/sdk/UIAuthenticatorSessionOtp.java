package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

/**
 * The UI session of the OTP authenticator.
 */
public interface UIAuthenticatorSessionOtp extends UIAuthenticatorSessionTargetBased<OtpInput, OtpTarget> {
  public static String __tarsusInterfaceName = "UIAuthenticatorSessionOtp";

  /**
   * Tell the session that an OTP was generated and sent.
   *
   * @param format  the format of the generated OTP
   * @param target  the target the OTP was sent to
   */
  void setGeneratedOtp(@Nullable OtpFormat format, @Nullable OtpTarget target);

}
