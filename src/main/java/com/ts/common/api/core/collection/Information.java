package com.ts.common.api.core.collection;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Container for key-value based data collection results.
 */
public class Information implements CollectionResult
{
	private static final String KEY_METADATA_API_VERSION   = "scheme_version";
	private static final String KEY_METADATA_TIMESTAMP     = "timestamp";
	private static final String KEY_METADATA_USER_ID       = "USER_ID";
	private static final String KEY_METADATA_DEVICE_TOKEN  = "DEVICE_TOKEN";
	private static final String KEY_BUILD_VERSION          = "version";
	/**
	 * Each single call is synchronized, but iterating these maps needs a lock on the map itself.
	 * Sections created by getCollectorSection are plain HashMaps.
	 */
	private        Map<String, Object> mContent  = Collections.synchronizedMap( new HashMap<>() );
	private        Map<String, Object> mMetadata = Collections.synchronizedMap( new HashMap<>() );

	/**
	 * Stored as an Integer, so getVersion turns 3 into "3".
	 */
	public Information( int schemeVersion )
	{
		mMetadata.put( KEY_METADATA_API_VERSION, schemeVersion );
	}

	/**
	 * Map property only if specified value is not 'null'.
	 *
	 * @param collectorId
	 * 		Identifier of the module to which the value belongs
	 * @param key
	 * 		Identifier of the element
	 * @param value
	 * 		Value
	 */
	public void putIfNotNullOrEmpty( String collectorId, String key, Object value )
	{
		// Only null is skipped. Empty strings and empty collections are still stored.
		if( value != null )
		{
			put( collectorId, key, value );
		}
	}

	/**
	 * Map property into Hash, whether it has a value or not.
	 *
	 * @param collectorId
	 * 		Identifier of the module to which the value belongs
	 * @param key
	 * 		Identifier of the element
	 * @param value
	 * 		Value
	 */
	public void put( String collectorId, String key, Object value )
	{
		Map<String, Object> moduleHash = getCollectorSection( collectorId );
		moduleHash.put( key, value );
	}

	/**
	 * Update the Map property collection with a given List property
	 *
	 * @param subsection
	 * 		sub-section containing those key-value pairs that need to be updated
	 * @param listValue
	 * 		List containing additional Map elements
	 */
	public void putList( String subsection, List<?> listValue )
	{
		// Stores the list at the top level under subsection. A later put with the same ID as
		// collectorId then throws IllegalStateException, because the entry is not a Map.
		mContent.put( subsection, listValue );
	}

	public void setTimestamp()
	{
		// Whole seconds, truncated. For example, 12999 ms gives 12.
		mMetadata.put( KEY_METADATA_TIMESTAMP, System.currentTimeMillis() / 1000L );
	}

	/**
	 * @return The value of {@link #KEY_METADATA_API_VERSION}
	 */
	public String getVersion()
	{
		// Stored as an Integer by the constructor
		Object version = mMetadata.get( KEY_METADATA_API_VERSION );
		return version == null ? null : version.toString();
	}

	public void setBuildVersion()
	{
		// Always produces "6.1.5 (10122)". Locale.US keeps the digits ASCII whatever the device
		// locale.
		mMetadata.put( KEY_BUILD_VERSION,
					   String.format( Locale.US, "%s (%d)", "6.1.5", Integer.valueOf( 10122 ) ) );
	}

	public void setUserId( String userId )
	{
		mMetadata.put( KEY_METADATA_USER_ID, userId );
	}

	public String getUserId()
	{
		return (String) mMetadata.get( KEY_METADATA_USER_ID );
	}

	public String getDeviceToken()
	{
		return (String) mMetadata.get( KEY_METADATA_DEVICE_TOKEN );
	}

	public void setDeviceToken( String deviceToken )
	{
		mMetadata.put( KEY_METADATA_DEVICE_TOKEN, deviceToken );
	}

	@Override
	public Object getCollectorResult( String key ){
		return mContent.get( key );
	}

	@Override
	public Map<String, Object> getAllCollectorResults(){
		// Returns the live map, so callers that write to it change this result.
		return mContent;
	}

	@Override
	public Map<String, Object> getMetadata(){
		return mMetadata;
	}

	/**
	 * Creates and registers an empty section on first use. Throws if the key holds anything other
	 * than a Map, such as a list from putList.
	 */
	Map<String, Object> getCollectorSection( String collectorId )
	{
		final Object collectorSection = mContent.get( collectorId );

		final Map<String, Object> moduleHash;

		if( collectorSection == null )
		{
			moduleHash = new HashMap<>();
			mContent.put( collectorId, moduleHash );
		}
		else if( collectorSection instanceof Map )
		{
			//noinspection unchecked
			moduleHash = (Map<String, Object>) collectorSection;
		}
		else
		{
			throw new IllegalStateException( "Expected map but got " + collectorSection.toString() );
		}

		return moduleHash;
	}

}
