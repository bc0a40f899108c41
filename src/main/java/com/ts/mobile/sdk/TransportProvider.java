package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.util.PromiseFuture;

/**
 * Sends the SDK's requests to the server.
 */
public interface TransportProvider {
  public static String __tarsusInterfaceName = "TransportProvider";

  /**
   * Send a request to the server.
   *
   * @param request the request to send
   *
   * @return a promise resolved with the server's response, or rejected with an
   *     {@link AuthenticationError} if the request could not be sent
   */
  PromiseFuture<TransportResponse, AuthenticationError> sendRequest(@NonNull TransportRequest request);

}
