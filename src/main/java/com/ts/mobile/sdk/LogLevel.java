package com.ts.mobile.sdk;

/**
 * Log levels of the SDK, from no logging to the most detailed one.
 */
public enum LogLevel {
    /**
     * Nothing is logged
     */
    Off,
    /**
     * Critical errors only
     */
    Critical,
    /**
     * Errors
     */
    Error,
    /**
     * Warnings and errors
     */
    Warning,
    /**
     * Informational messages, warnings and errors
     */
    Info,
    /**
     * Everything, including debug messages
     */
    Debug;

    public static LogLevel valueOf(Integer index){
        return LogLevel.class.getEnumConstants()[index];
    }
}
