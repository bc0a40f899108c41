package com.ts.mobile.sdk;

/**
 * Information about a user known to the SDK on this device.
 */
public interface UserInfo {
  public static String __tarsusInterfaceName = "UserInfo";

  /**
   * @return the handle the user is identified by
   */
  String getUserHandle();

  /**
   * @return the kind of the user handle
   */
  UserHandleType getUserHandleType();

  /**
   * @return the name to display for the user
   */
  String getDisplayName();

  /**
   * @return whether the device is bound for the user
   */
  Boolean getDeviceBound();

  /**
   * @return whether the user has logged in on this device
   */
  Boolean getHasLoggedIn();

}
