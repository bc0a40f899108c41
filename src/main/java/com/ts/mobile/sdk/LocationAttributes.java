package com.ts.mobile.sdk;

/**
 * Descriptive attributes of a recorded location.
 */
public interface LocationAttributes {
    public static String __tarsusInterfaceName = "LocationAttributes";

    /**
     * @return City of the location.
     */
    String getCity();

    /**
     * @return State of the location.
     */
    String getState();

    /**
     * @return Country of the location.
     */
    String getCountry();
}
