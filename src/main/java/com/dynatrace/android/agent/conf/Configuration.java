package com.dynatrace.android.agent.conf;

/**
 * The configuration the agent is started with; made by a {@link ConfigurationBuilder}.
 */
public final class Configuration {

    public final AgentMode mode;
    public final String applicationId;
    public final String beaconUrl;
    public final boolean sendEmptyAction;
    public final boolean userOptIn;

    Configuration(AgentMode mode, String applicationId, String beaconUrl, boolean sendEmptyAction, boolean userOptIn) {
        this.mode = mode;
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
        this.sendEmptyAction = sendEmptyAction;
        this.userOptIn = userOptIn;
    }

    @Override
    public String toString() {
        return "Configuration{" +
                "mode=" + mode +
                ", applicationId='" + applicationId + '\'' +
                ", beaconUrl='" + beaconUrl + '\'' +
                ", sendEmptyAction=" + sendEmptyAction +
                ", userOptIn=" + userOptIn +
                '}';
    }
}
