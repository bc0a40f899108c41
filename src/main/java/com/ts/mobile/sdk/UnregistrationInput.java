package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.UnregistrationInputImpl;

/**
 * The user's response to an authenticator unregistration request.
 */
public abstract class UnregistrationInput {

    public static String __tarsusInterfaceName = "UnregistrationInput";

    /**
     * Index of the option the user clicked in the UI.
     */
    private Integer mUserChoice;

    public Integer getUserChoice() {
        return mUserChoice;
    }

    public void setUserChoice(Integer userChoice) {
        mUserChoice = userChoice;
    }

    /**
     * Create unregistration response
     * @param userChoice user choice.
     * @return new unregistration input
     */
    public static UnregistrationInput create(@NonNull Integer userChoice) {
        return UnregistrationInputImpl.createImpl(userChoice);
    }
}
