package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

/**
 * Additional information for a client-initiated flow while waiting for ticket processing.
 */
public interface TicketWaitingInformation {
  /**
   * Only the ticket ID is nullable; a step can show a title and text with no ticket.
   */
  public static String __tarsusInterfaceName = "TicketWaitingInformation";

  /**
   * Get a more detailed text explaining the authentication step.
   *
   * @return a more detailed text about the authentication step that is to be displayed to the user
   */
  String getText();

  /**
   * Get the optional ticket ID issued for this authentication step.
   *
   * @return the ticket ID associated with this step, or {@code null}
   */
  @Nullable
  TicketId getTicketId();

  /**
   * Get a short string title to be displayed to the user.
   *
   * @return a short string title to be displayed for the user of this authentication step
   */
  String getTitle();

}
