package com.ts.mobile.sdk;

/**
 * The user's input to the OTP mechanism.
 */
public abstract class OtpInput extends InputResponseType {
    public static String __tarsusInterfaceName = "OtpInput";
}
