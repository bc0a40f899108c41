package com.dynatrace.android.agent.conf;

import com.dynatrace.android.agent.Global;
import com.dynatrace.android.agent.util.Utility;

/**
 * Base of the configuration builders: collects the settings and validates them when the {@link Configuration} is built.
 */
public abstract class ConfigurationBuilder {
    static final String LOGTAG = Global.LOG_PREFIX + ConfigurationBuilder.class.getSimpleName();

    private final AgentMode mode;
    private final String applicationId;
    private final String beaconUrl;
    private boolean sendEmptyAction;
    private boolean userOptIn;

    protected ConfigurationBuilder(AgentMode mode, String applicationId, String beaconUrl) {
        this.mode = mode;
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
    }

    /**
     * @param sendEmptyAction whether actions without child events are sent
     * @return this builder
     */
    public ConfigurationBuilder withSendEmptyAction(boolean sendEmptyAction) {
        this.sendEmptyAction = sendEmptyAction;
        return this;
    }

    /**
     * @param userOptIn whether the user decides what is collected (see {@link PrivacyConfiguration})
     * @return this builder
     */
    public ConfigurationBuilder withUserOptIn(boolean userOptIn) {
        this.userOptIn = userOptIn;
        return this;
    }

    /**
     * Builds the configuration after validating the application id and the beacon url.
     *
     * @return the configuration, or {@link InternalConfiguration#IMPROPER_CONFIGURATION} if a value is invalid
     */
    @SuppressWarnings("deprecation")
    public Configuration buildConfiguration() {
        String appId = BuilderUtil.truncateString(applicationId);
        if (appId == null) {
            Utility.zlogE(LOGTAG, "invalid value for application id");
            return InternalConfiguration.IMPROPER_CONFIGURATION;
        }
        String url = BuilderUtil.truncateString(beaconUrl);
        if (url == null) {
            Utility.zlogE(LOGTAG, "invalid value for beacon url");
            return InternalConfiguration.IMPROPER_CONFIGURATION;
        }
        return new Configuration(mode, appId, url, sendEmptyAction, userOptIn);
    }

    /**
     * @return a configuration without application id and beacon url, which the agent holds until it is configured
     */
    static Configuration generateImproperConfiguration() {
        return new Configuration(AgentMode.SAAS, null, null, false, false);
    }
}
