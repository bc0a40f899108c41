package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.OtpInputOtpSubmissionImpl;

/**
 * OTP input submitting the OTP entered by the user.
 */
public abstract class OtpInputOtpSubmission extends OtpInput {
    public static String __tarsusInterfaceName = "OtpInputOtpSubmission";

    private String mOtp;

    /**
     * @return The OTP entered by the user.
     */
    public String getOtp() {
        return mOtp;
    }

    public void setOtp(String otp) {
        mOtp = otp;
    }

    /**
     * Create an OTP submission
     * @param otp the OTP entered by the user
     * @return new OTP input
     */
    public static OtpInputOtpSubmission createOtpSubmission(@NonNull String otp) {
        return OtpInputOtpSubmissionImpl.createOtpSubmissionImpl(otp);
    }
}
