/*
 * Factory that wraps a TOTP challenge string in a new TotpChallengeInputImpl, setting the string
 * through a cast to the implementation type.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.TotpChallengeInput;

public class TotpChallengeInputImpl extends TotpChallengeInput {

    public static TotpChallengeInput createImpl(@NonNull String challenge) {

        TotpChallengeInput result = new TotpChallengeInputImpl();
        ((TotpChallengeInputImpl) result).setChallenge(challenge);
        return result;
    }
}
