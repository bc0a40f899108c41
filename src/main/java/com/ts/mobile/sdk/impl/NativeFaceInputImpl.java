/*
 * Declares the native face input factories, but both throw UnsupportedOperationException on every
 * call. No NativeFaceInput is ever produced here, so callers must expect the exception.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.NativeFaceInput;

public class NativeFaceInputImpl extends NativeFaceInput {
    public static NativeFaceInput createImpl(String prompt) {
        throw new UnsupportedOperationException("Not supported on Android");
    }

    public static NativeFaceInput createFallbackEnabledPromptImpl(
        String prompt,
        String fallbackButtonTitle,
        ControlRequestType fallbackControlRequestType
    ) {
        throw new UnsupportedOperationException("Not supported on Android");
    }
}
