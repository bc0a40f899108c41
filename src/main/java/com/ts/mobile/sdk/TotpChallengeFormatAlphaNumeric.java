package com.ts.mobile.sdk;

/**
 * Alphanumeric format of an OTP Challenge.
 */
public interface TotpChallengeFormatAlphaNumeric extends TotpChallengeFormat {
  /**
   * Marker subtype with no members beyond its name.
   */
  public static String __tarsusInterfaceName = "TotpChallengeFormatAlphaNumeric";
}
