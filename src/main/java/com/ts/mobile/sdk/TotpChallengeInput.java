/*
 * Input response carrying a TOTP challenge string. create passes the challenge to
 * TotpChallengeInputImpl, and setChallenge can replace it afterwards.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.TotpChallengeInputImpl;

/**
 * Input carrying a TOTP challenge.
 */
public abstract class TotpChallengeInput extends InputResponseType {
  public static String __tarsusInterfaceName = "TotpChallengeInput";

  private String mChallenge;
  
  public String getChallenge() {
    return mChallenge;
  }
  
  public void setChallenge(String challenge) {
    this.mChallenge = challenge;
  }

  
  public static TotpChallengeInput create(@NonNull String challenge) {
    return TotpChallengeInputImpl.createImpl(challenge);
  }
}
