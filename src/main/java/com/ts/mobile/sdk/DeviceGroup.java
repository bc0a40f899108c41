package com.ts.mobile.sdk;

/**
 * Interface that abstracts grouping of devices into groups.
 */
public interface DeviceGroup {
    /**
     * @return Unique group identification string.
     */
     String getId();

    /**
     * @return Name of the device group.
     */
     String getName();

    /**
     * Interface field, so implicitly public static final. Its value matches the interface name.
     */
    public static String __tarsusInterfaceName = "DeviceGroup";

}
