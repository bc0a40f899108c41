package com.ts.mobile.sdk;

/**
 * An HTTP header of a transport request or response.
 */
public abstract class TransportHeader {

    public static String __tarsusInterfaceName = "TransportHeader";

    /**
     * Header name.
     */
    private String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Header value.
     */
    private String mValue;

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
