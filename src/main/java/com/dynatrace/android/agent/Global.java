package com.dynatrace.android.agent;

public final class Global {

    /**
     * prefix of every log tag of the agent
     */
    public static final String LOG_PREFIX = "dtx";

    /**
     * enables the agent's debug logging
     */
    public static boolean DEBUG = false;

    private Global() {
        // hidden private class constructor for utility class
    }
}
