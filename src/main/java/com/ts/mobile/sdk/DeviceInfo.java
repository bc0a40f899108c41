package com.ts.mobile.sdk;

import android.location.Location;

import java.util.Calendar;

/**
 * Read-only view that declares only getters. Boxed returns such as Boolean and Integer allow null,
 * so check before unboxing.
 */
public interface DeviceInfo {
    /**
     * @return Name assigned to the device.
     */
     String getName();

    /**
     * @return Model name of the device.
     */
     String getModel();

    /**
     * @return Operating system type
     */
     String getOsType();

    /**
     * @return Operating system version
     */
     String getOsVersion();

    /**
     * @return Unique device hardware id
     */
     String getDeviceHwId();

    /**
     * @return DeviceStatus
     */
     DeviceStatus getStatus();

    /**
     * @return Specifies whether this device is current device being used.
     */
     Boolean getIsCurrent();

    /**
     * @return Date when device has been registered.
     */
     Calendar getRegistered();

    /**
     * @return Date of last access for a device.
     */
     Calendar getLastAccess();

    /**
     * @return Last recorded location of the device.
     */
     Location getLastAccessLocation();

    /**
     * @return Last recorded location attributes.
     */
     LocationAttributes getLastAccessLocationAttributes();

    /**
     * @return Number of times the device has been used.
     */
     Integer getUseCount();


    /**
     * Interface field, so implicitly public static final.
     */
    static String __tarsusInterfaceName = "DeviceInfo";

}
