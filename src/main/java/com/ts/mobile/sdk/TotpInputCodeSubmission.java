package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.TotpInputCodeSubmissionImpl;

/**
 * Submission of a TOTP code entered by the user.
 */
public abstract class TotpInputCodeSubmission extends TotpInput {
  public static String __tarsusInterfaceName = "TotpInputCodeSubmission";

  private String mCode;

  public String getCode() {
    return mCode;
  }

  public void setCode(String code) {
    this.mCode = code;
  }


  public static TotpInputCodeSubmission createTotpCodeSubmission(@NonNull String code) {
    return TotpInputCodeSubmissionImpl.createTotpCodeSubmissionImpl(code);
  }
}
