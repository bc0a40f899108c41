package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.Configuration;
import com.dynatrace.android.agent.conf.InternalConfiguration;
import com.dynatrace.android.agent.conf.PrivacyConfiguration;
import com.dynatrace.android.agent.util.Utility;

/**
 * The settings the agent runs with: the configuration it was started with and the privacy settings made from it.
 * Until a configuration is applied, the agent holds the improper configuration.
 */
public final class AdkSettings {
    private static final String LOGTAG = Global.LOG_PREFIX + AdkSettings.class.getSimpleName();

    private static final AdkSettings theInstance = new AdkSettings();

    private volatile Configuration configuration;
    private volatile PrivacyConfiguration privacyConfiguration;

    private AdkSettings() {
        setConfiguration(InternalConfiguration.IMPROPER_CONFIGURATION);
    }

    public static AdkSettings getInstance() {
        return theInstance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public PrivacyConfiguration getPrivacyConfiguration() {
        return privacyConfiguration;
    }

    /**
     * Applies the configuration the agent is started with, and the privacy settings it asks for.
     *
     * @param configuration configuration made by a {@link com.dynatrace.android.agent.conf.ConfigurationBuilder}
     */
    public synchronized void setConfiguration(Configuration configuration) {
        this.privacyConfiguration = new PrivacyConfiguration(configuration.userOptIn);
        this.configuration = configuration;
        if (Global.DEBUG) {
            Utility.zlogD(LOGTAG, "configuration applied: " + configuration);
        }
    }
}
