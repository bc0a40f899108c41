/*
 * Holds a TOTP challenge value and its TotpChallengeFormat as mutable fields with public setters;
 * the class declares no factory and does no validation.
 */
package com.ts.mobile.sdk;

/**
 * An OTP Challenge.
 */
public abstract class TotpChallenge {
  public static String __tarsusInterfaceName = "TotpChallenge";

  private String mValue;
  
  public String getValue() {
    return mValue;
  }
  
  public void setValue(String value) {
    this.mValue = value;
  }

  private TotpChallengeFormat mFormat;
  
  public TotpChallengeFormat getFormat() {
    return mFormat;
  }
  
  public void setFormat(TotpChallengeFormat format) {
    this.mFormat = format;
  }

  
}
