/*
 * Wraps a pattern description string as a pattern input; the constructor expects it to be
 * non-null.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.PatternInput;

public class PatternInputImpl extends PatternInput {
    public PatternInputImpl(@NonNull String pattern) {
        setPatternDescription(pattern);
    }

    public static PatternInput createImpl(String pattern) {
        return new PatternInputImpl(pattern);
    }
}
