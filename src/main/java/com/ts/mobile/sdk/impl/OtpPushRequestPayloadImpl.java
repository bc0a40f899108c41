/*
 * Holds the user id, title and body of an OTP push request. These are set only in the constructor
 * and returned by the overridden accessors.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.OtpPushRequestPayload;

public class OtpPushRequestPayloadImpl extends OtpPushRequestPayload {
    private String mUserId;
    private String mTitle;
    private String mBody;

    /**
     * Takes the three values in the order user id, title, body; swapping the arguments silently
     * swaps the returned fields.
     */
    public OtpPushRequestPayloadImpl(
        String userId,
        String title,
        String body
    ) {
        mUserId = userId;
        mTitle = title;
        mBody = body;
    }

    @Override
    public String title() {
        return mTitle;
    }

    @Override
    public String userId() {
        return mUserId;
    }

    @Override
    public String body() {
        return mBody;
    }
}
