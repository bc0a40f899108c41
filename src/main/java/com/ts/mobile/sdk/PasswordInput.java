package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.PasswordInputImpl;

/**
 * The user's input to the password mechanism.
 */
public abstract class PasswordInput extends InputResponseType {
    public static String __tarsusInterfaceName = "PasswordInput";

    private String mPassword;

    /**
     * @return The password entered by the user.
     */
    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * Create password input
     * @param password the password entered by the user
     * @return new password input
     */
    public static PasswordInput create(@NonNull String password) {
        return PasswordInputImpl.createImpl(password);
    }
}
