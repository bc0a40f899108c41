package com.ts.mobile.sdk;

/**
 * Payload of a push notification sent to the application.
 */
public abstract class PushRequestPayload {
    public static String __tarsusInterfaceName = "PushRequestPayload";

    /**
     * @return Title of the notification.
     */
    public abstract String title();
}
