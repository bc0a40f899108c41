package com.ts.common.api.core.collection;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * API to expose data collection methods to the outside world.
 */
public abstract class CollectionAPI
{

	/**
	 * Callback for when a call to collectData has finished
	 *
	 */
	public interface CollectionCallback
	{
		/**
		 * Called when a set of collectors has finished collecting the requested data
		 *
		 * @param information
		 * 		The collected data
		 */
		void collectionComplete( CollectionResult information );
	}

	/**
	 * Replaced wholesale by setEnabledCollectors, never edited in place. A caller that already
	 * holds the old list keeps seeing it after a replacement.
	 */
	protected static List<String> sEnabledCollectorsIDs;

	static {
		// This default set runs once, at class load. LOCATION_COUNTRY and APP_PERMISSIONS are left
		// out of it.
		setEnabledCollectors(
				CollectorRegistry.DEVICE_DETAILS,
				CollectorRegistry.CONTACTS,
				CollectorRegistry.ACCOUNTS,
				CollectorRegistry.LOCATION,
				CollectorRegistry.OWNER_DETAILS,
				CollectorRegistry.PACKAGES,
				CollectorRegistry.BT_DEVICES,
				CollectorRegistry.EXTERNAL_SDK_DETAILS,
				CollectorRegistry.HW_AUTHENTICATORS);
	}

	/**
	 * Set list of collectors to enable, replacing the default set
	 * @param enable Array of collectors to enable
	 */
	public static synchronized void setEnabledCollectors(String... enable)
	{
		// Arrays.asList returns a fixed-size list backed by the caller's array. add or remove
		// throws UnsupportedOperationException, and later writes to that array show through in
		// this list.
		sEnabledCollectorsIDs = Arrays.asList(enable);
	}

	/**
	 * @return The list of enabled Collectors. NB this is not thread safe since the underlying list is not synchronized
	 */
	public static List<String> getEnabledCollectorsIDs(){
		// Returns the shared list itself, not a copy.
		return sEnabledCollectorsIDs;
	}

	/**
	 * Trigger collection of all data.
	 *
	 * @param callback
	 * 		Callback to receive the resulting Schemes on collection complete.
	 */
	public abstract void collectAllData( CollectionCallback callback, Map<String, Object> bundle );

	/**
	 * Trigger collection for specific data elements
	 *
	 * @param callback
	 * 		Callback to receive the resulting Schemes on collection complete.
	 * @param collectorIds
	 * 		One or more strings identifying the collectors to run.
	 */
	public abstract void collectData( CollectionCallback callback, Map<String, Object> bundle, String... collectorIds );

}
