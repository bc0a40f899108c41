package com.ts.mobile.sdk;

/**
 * QR format of an OTP.
 */
public interface OtpFormatQr extends OtpFormat {
    public static String __tarsusInterfaceName = "OtpFormatQr";
}
