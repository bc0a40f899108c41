package com.ts.mobile.sdk;

/**
 * Options that can be used to invoke Identity Binding.
 */
public abstract class BindInvocationOptions extends JourneyInvocationOptions {

    /**
     * Name string for this type; its value matches the simple class name.
     */
    public static String __tarsusInterfaceName = "BindInvocationOptions";

}
