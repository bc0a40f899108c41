package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.PinInputImpl;

/**
 * The user's input to the pin mechanism.
 */
public abstract class PinInput extends InputResponseType {
    public static String __tarsusInterfaceName = "PinInput";

    private String mPin;

    /**
     * @return The PIN entered by the user.
     */
    public String getPin() {
        return mPin;
    }

    public void setPin(String pin) {
        mPin = pin;
    }

    /**
     * Create pin input
     * @param pin the PIN entered by the user
     * @return new pin input
     */
    public static PinInput create(@NonNull String pin) {
        return PinInputImpl.createImpl(pin);
    }
}
