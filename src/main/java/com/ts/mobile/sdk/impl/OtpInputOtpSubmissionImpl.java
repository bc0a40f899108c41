/*
 * Wraps an OTP string as an OTP submission input, set at construction or through the static
 * factory.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.OtpInputOtpSubmission;

public class OtpInputOtpSubmissionImpl extends OtpInputOtpSubmission {
    public OtpInputOtpSubmissionImpl(String otp) {
        setOtp(otp);
    }

    public static OtpInputOtpSubmission createOtpSubmissionImpl(String otp) {
        return new OtpInputOtpSubmissionImpl(otp);
    }
}
