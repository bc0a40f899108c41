package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.MobileApprovePushRequestPayloadImpl;

import org.json.JSONObject;

/**
 * Payload of a push notification requesting a mobile approval.
 */
public abstract class MobileApprovePushRequestPayload extends PushRequestPayload {
    public static String __tarsusInterfaceName = "MobileApprovePushRequestPayload";

    /**
     * @return Body of the notification.
     */
    public abstract String body();

    /**
     * @return Source of the request.
     */
    public abstract String source();

    /**
     * @return User the request is addressed to.
     */
    public abstract String userId();

    /**
     * @return User ticket the request is addressed to.
     */
    public abstract String ticket();

    /**
     * Create a payload addressed to a user
     * @param userId the user id
     * @return new payload
     */
    @NonNull
    public static MobileApprovePushRequestPayload createWithUserId(@NonNull String userId) {
        return MobileApprovePushRequestPayloadImpl.createWithUserIdImpl(userId);
    }

    /**
     * Create a payload addressed to a user ticket
     * @param userTicket the user ticket
     * @return new payload
     */
    @NonNull
    public static MobileApprovePushRequestPayload createWithUserTicket(@NonNull String userTicket) {
        return MobileApprovePushRequestPayloadImpl.createWithUserTicketImpl(userTicket);
    }

    /**
     * Create a payload from the JSON of a received notification
     * @param json the notification payload
     * @return new payload
     */
    @Nullable
    public static MobileApprovePushRequestPayload createWithJsonPayload(@NonNull JSONObject json) {
        return MobileApprovePushRequestPayloadImpl.createWithJsonPayloadImpl(json);
    }
}
