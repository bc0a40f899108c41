package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The UI session of the mobile approve authenticator.
 */
public interface UIAuthenticatorSessionMobileApprove extends UIAuthenticatorSessionTargetBased<MobileApproveInput, MobileApproveTarget> {
  public static String __tarsusInterfaceName = "UIAuthenticatorSessionMobileApprove";

  /**
   * Tell the session that an approval was created.
   *
   * @param createdTargets  the targets the approval was sent to
   * @param otpInfo  the OTP of the approval, may be null
   */
  void setCreatedApprovalInfo(@Nullable List<MobileApproveTarget> createdTargets, @Nullable MobileApproveOtp otpInfo);

}
