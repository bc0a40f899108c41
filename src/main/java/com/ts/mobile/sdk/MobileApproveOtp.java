package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

/**
 * OTP generated for a mobile approve operation.
 */
public interface MobileApproveOtp {
    public static String __tarsusInterfaceName = "MobileApproveOtp";

    /**
     * @return The OTP value.
     */
    String getValue();

    /**
     * @return The format of the OTP.
     */
    OtpFormat getFormat();

    /**
     * @return Alternative representation of a QR OTP, or {@code null}.
     */
    @Nullable
    String getQrAlternativeRepresentation();
}
