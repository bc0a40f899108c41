package com.ts.mobile.sdk;

/**
 * A request to poll the status of the ticket.
 */
public abstract class TicketWaitInputPollRequest extends TicketWaitInput {
  public static String __tarsusInterfaceName = "TicketWaitInputPollRequest";

  /**
   * Boxed Integer, so it may be null; unbox it with care.
   */
  private Integer mPollingTimeout;
  
  public Integer getPollingTimeout() {
    return mPollingTimeout;
  }
  
  public void setPollingTimeout(Integer pollingTimeout) {
    this.mPollingTimeout = pollingTimeout;
  }

  
}
