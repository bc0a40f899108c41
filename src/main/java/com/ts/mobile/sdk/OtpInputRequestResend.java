package com.ts.mobile.sdk;

import com.ts.mobile.sdk.impl.OtpInputRequestResendImpl;

/**
 * OTP input requesting the OTP to be sent again.
 */
public abstract class OtpInputRequestResend extends OtpInput {
    public static String __tarsusInterfaceName = "OtpInputRequestResend";

    /**
     * Create an OTP resend request
     * @return new OTP input
     */
    public static OtpInputRequestResend createOtpResendRequest() {
        return OtpInputRequestResendImpl.createOtpResendRequestImpl();
    }
}
