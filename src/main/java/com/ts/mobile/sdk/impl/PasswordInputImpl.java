/*
 * Wraps a password string as a password input, set at construction or through the static factory.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.PasswordInput;

public class PasswordInputImpl extends PasswordInput {
    public PasswordInputImpl(String password) {
        setPassword(password);
    }

    public static PasswordInput createImpl(String password) {
        return new PasswordInputImpl(password);
    }
}
