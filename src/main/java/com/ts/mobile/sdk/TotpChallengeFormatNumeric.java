package com.ts.mobile.sdk;

/**
 * Numeric format of an OTP Challenge.
 */
public interface TotpChallengeFormatNumeric extends TotpChallengeFormat {
  /**
   * Marker subtype with no members beyond its name.
   */
  public static String __tarsusInterfaceName = "TotpChallengeFormatNumeric";
}
