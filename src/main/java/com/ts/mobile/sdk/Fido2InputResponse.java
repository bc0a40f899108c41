package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.Fido2InputResponseImpl;

public abstract class Fido2InputResponse extends InputResponseType {

    public static String __tarsusInterfaceName = "Fido2InputResponse";

    /**
     * User provided display name.
     */
    private String mDisplayName;

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }


    /**
     * @param displayName user provided display name
     * @return new instance of Fido2InputResponse
     */
    public static Fido2InputResponse create(@NonNull String displayName) {
        // The factory requires a non-null display name. The setter carries no such annotation.
        return Fido2InputResponseImpl.createImpl(displayName);
    }
}
