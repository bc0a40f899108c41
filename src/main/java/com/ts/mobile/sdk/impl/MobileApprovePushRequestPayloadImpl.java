/*
 * Holds the fields of a mobile-approve push request (user id, title, body, source and ticket),
 * returned by the overridden accessors. The three factories fill different subsets: one sets only
 * the user id, one only the ticket, and one the first four fields read from a JSON push payload.
 * Any field not set stays null.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.MobileApprovePushRequestPayload;

import org.json.JSONObject;

public class MobileApprovePushRequestPayloadImpl extends MobileApprovePushRequestPayload {
    private String mUserId;
    private String mTitle;
    private String mBody;
    private String mSource;
    private String mTicket;

    public MobileApprovePushRequestPayloadImpl(
            String userId,
            String title,
            String body,
            String source
    ) {
        mUserId = userId;
        mTitle = title;
        mBody = body;
        mSource = source;
    }

    /**
     * Leaves every field null. The user-id and ticket factories use this constructor and then
     * write a single field directly.
     */
    public MobileApprovePushRequestPayloadImpl() {
    }

    @Override
    public String title() {
        return mTitle;
    }

    @Override
    public String body() {
        return mBody;
    }

    @Override
    public String source() {
        return mSource;
    }

    @Override
    public String userId() {
        return mUserId;
    }

    @Override
    public String ticket() {
        return mTicket;
    }

    @NonNull
    public static MobileApprovePushRequestPayload createWithUserIdImpl(String userId) {
        MobileApprovePushRequestPayloadImpl createdInstance = new MobileApprovePushRequestPayloadImpl();
        createdInstance.mUserId = userId;

        return createdInstance;
    }

    @NonNull
    public static MobileApprovePushRequestPayload createWithUserTicketImpl(String userTicket) {
        MobileApprovePushRequestPayloadImpl createdInstance = new MobileApprovePushRequestPayloadImpl();
        createdInstance.mTicket = userTicket;

        return createdInstance;
    }

    @Nullable
    public  static MobileApprovePushRequestPayload createWithJsonPayloadImpl(JSONObject json)
    {
        // Each missing key gives null through the optString fallback. The json argument itself is
        // dereferenced, so it must be non-null.
        String userId = json.optString(
                "user_id",
                null
        );
        // The payload's "body" is shown as the title and its "details" as the body
        String title = json.optString(
                "body",
                null
        );
        String body = json.optString(
                "details",
                null
        );
        String source = json.optString(
                "source",
                null
        );

        // The ticket is never read from the JSON, so it stays null for payloads built here.
        return new MobileApprovePushRequestPayloadImpl(userId, title, body, source);
    }
}
