/*
 * Input sent while waiting on a ticket. The two factories build either a plain poll or a long poll
 * that carries pollingTimeout, both through TicketWaitInputImpl.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.TicketWaitInputImpl;

/**
 * Input given while waiting for a ticket to be processed.
 */
public abstract class TicketWaitInput extends InputResponseType {
  public static String __tarsusInterfaceName = "TicketWaitInput";

  
  public static TicketWaitInput createPollRequest() {
    return TicketWaitInputImpl.createPollRequestImpl();
  }
  public static TicketWaitInput createLongPollRequest(@NonNull Integer pollingTimeout) {
    return TicketWaitInputImpl.createLongPollRequestImpl(pollingTimeout);
  }
}
