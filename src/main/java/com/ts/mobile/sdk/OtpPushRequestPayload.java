package com.ts.mobile.sdk;

/**
 * Payload of a push notification carrying an OTP.
 */
public abstract class OtpPushRequestPayload extends PushRequestPayload {
    public static String __tarsusInterfaceName = "OtpPushRequestPayload";

    /**
     * @return User the notification is addressed to.
     */
    public abstract String userId();

    /**
     * @return Body of the notification.
     */
    public abstract String body();
}
