package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

/**
 * A ticket ID issued for initiation of a client-initiated authentication.
 */
public interface TicketId {
  /**
   * Only getValueAltRepresentation may return null. The format tells whether the value is QR
   * content or alphanumeric text.
   */
  public static String __tarsusInterfaceName = "TicketId";

  /**
   * Get the format in which the value to authenticate against is being offered,
   * either {@code Qr} or {@code Alphanumeric}.
   *
   * @return the value format
   */
  TicketIdFormat getFormat();

  /**
   * Get the value to authenticate against.
   *
   * @return the value to authenticate against
   */
  String getValue();

  /**
   * Get an alternative representation of the value.
   *
   * @return an alternative representation of the value, or {@code null}
   */
  @Nullable
  String getValueAltRepresentation();

}
