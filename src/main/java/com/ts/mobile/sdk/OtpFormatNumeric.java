package com.ts.mobile.sdk;

/**
 * Numeric format of an OTP.
 */
public interface OtpFormatNumeric extends OtpFormat {
    public static String __tarsusInterfaceName = "OtpFormatNumeric";

    /**
     * @return Number of digits of the OTP.
     */
    Integer getOtpLength();
}
