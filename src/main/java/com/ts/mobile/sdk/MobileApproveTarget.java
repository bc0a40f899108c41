package com.ts.mobile.sdk;

/**
 * Represents an entity that can be targeted when performing a mobile approve operation.
 */
public interface MobileApproveTarget extends AuthenticatorTarget {
    public static String __tarsusInterfaceName = "MobileApproveTarget";

    /**
     * Get details of the target device.
     *
     * @return the device details
     */
    TargetDeviceDetails getDeviceDetails();
}
