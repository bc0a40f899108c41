package com.ts.mobile.sdk;

/**
 * Services available during a TOTP code generation session.
 */
public interface TotpGenerationSessionServices {
  /**
   * startCodeGeneration and finishSession are separate calls; nothing here fixes their order.
   */
  public static String __tarsusInterfaceName = "TotpGenerationSessionServices";

  /**
   * Get the UI context of the session.
   * 
   * @return the UI context of the session
   */
  UIContext getUiContext();

  /**
   * Finish the TOTP generation session.
   */
  void finishSession();

  /**
   * Start mobile TOTP generation flow.
   */
  void startCodeGeneration();

}
