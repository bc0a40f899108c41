package com.dynatrace.android.agent.conf;

/**
 * Its single constant is created once, when this class is first loaded.
 */
@Deprecated
public class InternalConfiguration {

	/**
	 * IMPROPER_CONFIGURATION is not intended to be used outside of the agent.
	 */
	@Deprecated
	public static final Configuration IMPROPER_CONFIGURATION = ConfigurationBuilder.generateImproperConfiguration();
}
