package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * The UI session in which the user manages the devices.
 */
public interface UIDeviceManagementSession {
  public static String __tarsusInterfaceName = "UIDeviceManagementSession";

  /**
   * Sets the devices the session shows.
   *
   * @param devices  the devices
   */
  void setSessionDevicesList(@NonNull List<ManagedDevice> devices);

  /**
   * Start the session.
   *
   * @param sessionServices  the services the session calls
   * @param action  the policy action the session runs in
   * @param clientContext  the client context of the control flow
   */
  void startSession(@NonNull DeviceManagementSessionServices sessionServices, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * End the session.
   */
  void endSession();

}
