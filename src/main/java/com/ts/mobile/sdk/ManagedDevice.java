package com.ts.mobile.sdk;

import java.util.List;

/**
 * A device of the user as presented in a device management session.
 */
public interface ManagedDevice {
    public static String __tarsusInterfaceName = "ManagedDevice";

    /**
     * @return Information about the device.
     */
    DeviceInfo getInfo();

    /**
     * @return Actions that can be performed on the device.
     */
    List<DeviceManagementAction> getAvailableActions();
}
