/*
 * Wraps a PIN string as a PIN input, set at construction.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.PinInput;

public class PinInputImpl extends PinInput {
    public PinInputImpl(String pin) {
        setPin(pin);
    }

    public static PinInput createImpl(String pin) {
        return new PinInputImpl(pin);
    }
}
