package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

/**
 * The UI session shown while a ticket waits for processing.
 */
public interface UITicketWaitSession {
  public static String __tarsusInterfaceName = "UITicketWaitSession";

  /**
   * Sets the information about the ticket waited for.
   *
   * @param waitingInformation  the ticket information
   */
  void setWaitingTicket(@NonNull TicketWaitingInformation waitingInformation);

  /**
   * Start the session.
   *
   * @param action  the policy action the session runs in
   * @param clientContext  the client context of the control flow
   */
  void startSession(@Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Collect the user's input while waiting.
   *
   * @return a promise resolved with the input or with a control request
   */
  PromiseFuture<InputOrControlResponse<TicketWaitInput>, Void> promiseInput();

  /**
   * End the session.
   */
  void endSession();

}
