/*
 * Ticket value formats; valueOf(Integer) maps ordinal 0 to Qr and 1 to Alphanumeric.
 */
package com.ts.mobile.sdk;

public enum TicketIdFormat {
  Qr,
  Alphanumeric;

  public static TicketIdFormat valueOf(Integer ordinal) {
    return TicketIdFormat.class.getEnumConstants()[ordinal];
  };
}
