package com.ts.mobile.sdk;

/**
 * Base class of every input an authenticator session hands back to the SDK
 * (through {@link InputOrControlResponse}).
 */
public abstract class InputResponseType {
    public static String __tarsusInterfaceName = "InputResponseType";
}
