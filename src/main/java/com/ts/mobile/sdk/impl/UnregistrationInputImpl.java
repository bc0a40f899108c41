/*
 * Factory that builds an unregistration input recording the user's choice as an Integer. The value
 * is passed through unchecked, with no range or null test in this class.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.UnregistrationInput;

/**
 * Implementation of {@link UnregistrationInput}.
 */
public class UnregistrationInputImpl extends UnregistrationInput {

    public static UnregistrationInput createImpl(@NonNull Integer userChoice) {

        UnregistrationInputImpl unregistrationInput = new UnregistrationInputImpl();
        unregistrationInput.setUserChoice(userChoice);

        return unregistrationInput;
    }
}
