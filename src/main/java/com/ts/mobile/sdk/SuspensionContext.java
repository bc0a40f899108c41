package com.ts.mobile.sdk;

/**
 * An opaque object that is passed to and from the BrowserContext.
 */
public abstract class SuspensionContext {
  /**
   * Declares no members; callers can only hold instances and pass them on.
   */
  public static String __tarsusInterfaceName = "SuspensionContext";

}
