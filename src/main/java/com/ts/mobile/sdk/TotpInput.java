package com.ts.mobile.sdk;

/**
 * The user's input to the TOTP mechanism.
 */
public abstract class TotpInput extends InputResponseType {
  /**
   * Declares no fields or factory of its own.
   */
  public static String __tarsusInterfaceName = "TotpInput";

  
}
