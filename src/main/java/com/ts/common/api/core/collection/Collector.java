package com.ts.common.api.core.collection;

import java.util.Map;

/**
 * Interface of a single 'datum' collector that populates its part of the {@link Information}, so data can be collected
 * for every collected data part.
 */
public interface Collector
{

	/**
	 * Collects up relevant data from a device. Intended to be run in an async task, so passed in Information will
	 * be populated with readings, and the callback notified when collection is complete
	 *
	 * @param returns Pre-allocated Information object. If only incremental data is to be sent, only these items will be set.
	 * 		Otherwise, all supported keys will be set, some with null or empty values.
	 * @param callback Callback notified when collection is complete
	 * @return True If this collector should be run for all data collections, false otherwise. If true, the given callback will
	 * 	be called with the results.
	 */
	boolean update( Information returns, CollectorCallback callback, Map<String, Object> bundle );

	/**
	 * The architecture revolves around a single Collector/Information pair passed through the APIs.
	 * In order to query the results, the data schemes corresponding to every collector need to be identified.
	 * So every Collector must be associated with a particular ID
	 */
	String getID();


	/**
	 * Collectors should call this when update() has finished.
	 *
	 */
	interface CollectorCallback
	{

		/**
		 * When called, this callback indicates that the Information passed to the collector is now filled with any
		 * available data.
		 */
		void updateDone( Collector collector );
	}

}
