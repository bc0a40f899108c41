package com.ts.common.api.core.collection;

import java.util.Map;

/**
 * This interface provides a representation of data collected from a device.
 */
public interface CollectionResult
{
	/**
	 * Get Collector result.
	 *
	 * @param key
	 * 		Collector key.
	 * @return Object result.
	 */
	Object getCollectorResult( String key );

	/**
	 * Get all Collector results.
	 *
	 * @return Collector results.
	 */
	Map<String, Object> getAllCollectorResults();

	/**
	 * Get Collector meta data.
	 *
	 * @return Collector meta data.
	 */
	Map<String, Object> getMetadata();
}
