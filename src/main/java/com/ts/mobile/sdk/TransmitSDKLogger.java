package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

/**
 * Used for injecting a logging implementation by the app into the SDK to enable logging.
 */
public interface TransmitSDKLogger {
  /**
   * All three arguments are marked non-null.
   */
  public static String __tarsusInterfaceName = "TransmitSDKLogger";

  /**
   * Log a message.
   *
   * @param level the level of the message
   * @param tag an actor tag
   * @param message the message being logged
   */
  void log(@NonNull com.ts.mobile.sdk.LogLevel level, @NonNull String tag, @NonNull String message);

}
