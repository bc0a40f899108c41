package com.ts.mobile.sdk;

/**
 * Represents an entity that can be targeted when performing a TOTP operation.
 */
public interface TotpTarget extends AuthenticatorTarget {
  /**
   * Adds device details to the base AuthenticatorTarget.
   */
  public static String __tarsusInterfaceName = "TotpTarget";

  /**
   * Get details of the target device.
   *
   * @return the device details
   */
  TargetDeviceDetails getDeviceDetails();

}
