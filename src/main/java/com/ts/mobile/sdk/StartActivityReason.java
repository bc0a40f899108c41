/*
 * Reasons for starting an activity; valueOf(Integer) looks up a constant by its ordinal.
 */
package com.ts.mobile.sdk;

public enum StartActivityReason {
  FidoAuthentication;

  public static StartActivityReason valueOf(Integer ordinal) {
    return StartActivityReason.class.getEnumConstants()[ordinal];
  };
}
