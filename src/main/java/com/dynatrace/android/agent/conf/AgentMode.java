package com.dynatrace.android.agent.conf;

/**
 * The kind of Dynatrace server the agent reports to.
 */
public enum AgentMode {
    SAAS,
    APP_MON
}
