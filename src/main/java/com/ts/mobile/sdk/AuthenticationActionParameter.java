package com.ts.mobile.sdk;

/**
 * Basic Authentication Action Parameter
 */
public abstract class AuthenticationActionParameter {
  /**
   * Carries no state; subclasses define the parameters.
   */
  public static String __tarsusInterfaceName = "AuthenticationActionParameter";
}
