package com.ts.mobile.sdk;

/**
 * Channel through which an OTP is delivered.
 */
public enum OtpChannel {
    /**
     * Text message
     */
    Sms,
    /**
     * E-mail
     */
    Email,
    /**
     * Push notification
     */
    PushNotification,
    /**
     * Voice call
     */
    VoiceCall;

    public static OtpChannel valueOf(Integer index){
        return OtpChannel.class.getEnumConstants()[index];
    }
}
