package com.ts.common.api.core.storage;

import androidx.annotation.NonNull;

/**
 * Key/value storage of the SDK, shared by all users of the device.
 */
public interface GlobalStorageService
{
	void writeString( @NonNull String key, @NonNull String value );

	/**
	 * @return the stored value, or null if there is none
	 */
	String readString( @NonNull String key );

	void removeString( @NonNull String key );

	void clearAll();
}
