package com.ts.mobile.sdk;

/**
 * Represents the device status
 */
public enum DeviceStatus {
    /**
     * Device recently used
     */
    RecentlyUsed,
    /**
     * Device no recent activity
     */
    NoRecentActivity,
    /**
     * Device long inactivity
     */
    LongInactivity,
    /**
     * Device disabled
     */
    Disabled,
    /**
     * Device removed
     */
    Removed;

    /**
     * The index is the declaration position, from 0 for RecentlyUsed to 4 for Removed.
     */
    public static DeviceStatus valueOf(Integer index){
        return DeviceStatus.class.getEnumConstants()[index];
    }
}
