package com.ts.mobile.sdk;

/**
 * Provides details about the format of an OTP.
 */
public interface OtpFormat {
    public static String __tarsusInterfaceName = "OtpFormat";
}
