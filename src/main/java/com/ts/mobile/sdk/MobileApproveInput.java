package com.ts.mobile.sdk;

/**
 * The user's input to the mobile approve mechanism.
 */
public abstract class MobileApproveInput extends InputResponseType {
    public static String __tarsusInterfaceName = "MobileApproveInput";
}
