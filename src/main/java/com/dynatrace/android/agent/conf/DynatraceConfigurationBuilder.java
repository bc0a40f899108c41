package com.dynatrace.android.agent.conf;

import com.dynatrace.android.agent.util.Utility;

/**
 * A helper class which encapsulates the creation of a {@link Configuration} for Dynatrace.
 * <p>
 * When building the configuration the following constraints are validated before creating the {@link Configuration}
 * <li>the Application Id cannot be blank</li>
 * <li>the Environment Id cannot be blank</li>
 * <p>
 */
public class DynatraceConfigurationBuilder extends ConfigurationBuilder {
    private static final String MONITOR = "mbeacon";
    private static final String CLUSTER_URL_DEFAULT = "https://live.dynatrace.com";
    private static final boolean MANAGED_CLUSTER_DEFAULT = false;
    private static final boolean ACTION_SEND_EMPTY = true;

    /**
     * NOTE: Deprecated. See {@link #DynatraceConfigurationBuilder(String, String)}
     * Creates a new configuration builder for the supplied Application Id, Environment Id and Server Url.
     * In addition, assumes you want to use Dynatrace in SaaS mode.
     *
     * @param applicationId the UUID provided when registering the application in Dynatrace
     * @param environmentId the tenant id which identifies this Dynatrace account
     * @param serverUrl     the base server url as found in your beacon configuration
     */
    @Deprecated
    public DynatraceConfigurationBuilder(String applicationId, String environmentId, String serverUrl) {

        // Defaults to SaaS, so the environment id goes before the cluster host rather than into
        // the path.
        this(applicationId, environmentId, serverUrl, MANAGED_CLUSTER_DEFAULT);
    }

    /**
     * NOTE: Deprecated. See {@link #DynatraceConfigurationBuilder(String, String)}
     * Creates a new configuration builder for the supplied Application Id, Environment Id and Server Url.
     *
     * @param applicationId  the UUID provided when registering the application in Dynatrace
     * @param environmentId  the tenant id which identifies this Dynatrace account
     * @param serverUrl      the base server url as found in your beacon configuration
     * @param managedCluster indicates if the beacon configuration you are using will be hosted in a managed cluster. Set to
     *                       `true` for managed, `false` for SaaS
     */
    @Deprecated
    public DynatraceConfigurationBuilder(String applicationId, String environmentId, String serverUrl, boolean managedCluster) {

        this(applicationId, generateBeaconUrl(environmentId, serverUrl, managedCluster));
    }

    /**
     * Creates a new configuration builder for the supplied Application Id and Beacon Url.
     * In addition, assumes you want to use Dynatrace in SaaS mode.
     *
     * @param applicationId the UUID provided when registering the application in Dynatrace
     * @param beaconUrl     the beacon url
     */
    public DynatraceConfigurationBuilder(String applicationId, String beaconUrl) {
        // The agent mode is always SAAS here, even when the deprecated path built a
        // managed-cluster URL.
        super(AgentMode.SAAS, applicationId, beaconUrl);
        // Every builder of this type sends empty actions by default.
        withSendEmptyAction(ACTION_SEND_EMPTY);
    }

    @Deprecated
    private static String generateBeaconUrl(String environmentId, String serverUrl, boolean managedCluster) {
        // The truncated value only decides the branch; the URL below is built from environmentId
        // as passed.
        String environment = BuilderUtil.truncateString(environmentId);
        if (environment != null) {
            // A null serverUrl falls back to the public SaaS cluster.
            String clusterUrl = serverUrl == null ? CLUSTER_URL_DEFAULT:serverUrl;
            String[] cParts = BuilderUtil.getFormattedUrlParts(clusterUrl);
            if (managedCluster) {
                // Managed form: the environment id becomes a path segment after the monitor name.
                return cParts[0] + cParts[1] + MONITOR + "/" + environmentId;
            }
            else {
                // SaaS form: the environment id sits between the two URL parts, joined to the
                // second with a dot.
                return cParts[0] + environmentId + "." + cParts[1] + MONITOR;
            }
        }
        else {
            Utility.zlogE(ConfigurationBuilder.LOGTAG, "invalid value for environment id");
            // The null result goes straight to the two-argument constructor as the beacon URL.
            return null;
        }
    }

}
