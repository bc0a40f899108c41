/*
 * Creates an OTP resend request, which carries no data of its own.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.OtpInputRequestResend;

public class OtpInputRequestResendImpl extends OtpInputRequestResend {
    public static OtpInputRequestResend createOtpResendRequestImpl() {
        return new OtpInputRequestResendImpl();
    }
}
