package com.dynatrace.android.agent.conf;

/**
 * How much the user allows the agent to collect, from nothing to everything.
 */
public enum DataCollectionLevel {
    OFF,
    PERFORMANCE,
    USER_BEHAVIOR
}
