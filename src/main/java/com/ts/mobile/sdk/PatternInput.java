package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.PatternInputImpl;

/**
 * The user's input to the pattern mechanism.
 */
public abstract class PatternInput extends InputResponseType {
    public static String __tarsusInterfaceName = "PatternInput";

    private String mPatternDescription;

    /**
     * @return Description of the pattern drawn by the user.
     */
    public String getPatternDescription() {
        return mPatternDescription;
    }

    public void setPatternDescription(String patternDescription) {
        mPatternDescription = patternDescription;
    }

    /**
     * Create pattern input
     * @param pattern description of the pattern drawn by the user
     * @return new pattern input
     */
    public static PatternInput create(@NonNull String pattern) {
        return PatternInputImpl.createImpl(pattern);
    }
}
