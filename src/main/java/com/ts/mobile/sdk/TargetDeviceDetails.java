package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

import java.util.Calendar;

/**
 * Represents a device to be considered as target for notifications.
 */
public interface TargetDeviceDetails {
  /**
   * Only getAlias is marked nullable. getLastAccessed returns a Calendar, which is mutable, so
   * copy it before changing it. getIsCurrent is a boxed Boolean.
   */
  public static String __tarsusInterfaceName = "TargetDeviceDetails";

  /**
   * Get the device type, which corresponds to the operating system name.
   *
   * @return the operating system name
   */
  String getOsType();

  /**
   * Get the version of the operating system on which the device is running on.
   *
   * @return the version of the OS
   */
  String getOsVersion();

  /**
   * Get the device model.
   *
   * @return the device model
   */
  String getModel();

  /**
   * Get the device last access time to the server.
   *
   * @return the time the device last accessed the server
   */
  Calendar getLastAccessed();

  /**
   * Get an alias for the device.
   *
   * @return an alias for the device, or {@code null}
   */
  @Nullable
  String getAlias();

  /**
   * Get the unique ID of the device.
   *
   * @return the unique ID of the device
   */
  String getDeviceId();

  /**
   * Get a flag to indicate whether the device corresponds to the current device.
   *
   * @return {@code true} if this device is the current device, or {@code false} otherwise
   */
  Boolean getIsCurrent();

  /**
   * Get a human-readable description of the device, using the available details.
   *
   * @return the description of the device
   */
  String describe();

}
