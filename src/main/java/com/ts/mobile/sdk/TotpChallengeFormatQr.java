package com.ts.mobile.sdk;

/**
 * QR format of an OTP Challenge.
 */
public interface TotpChallengeFormatQr extends TotpChallengeFormat {
  /**
   * Marker subtype with no members beyond its name.
   */
  public static String __tarsusInterfaceName = "TotpChallengeFormatQr";
}
