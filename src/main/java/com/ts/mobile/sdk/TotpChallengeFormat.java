package com.ts.mobile.sdk;

/**
 * Provides details about the format of an OTP Challenge.
 */
public interface TotpChallengeFormat {
  /**
   * Marker interface; a concrete format is told apart by its subtype.
   */
  public static String __tarsusInterfaceName = "TotpChallengeFormat";
}
