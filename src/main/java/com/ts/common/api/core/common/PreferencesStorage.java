package com.ts.common.api.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ts.common.internal.core.logger.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Small helper class to ease handling of shared preferences
 * <p>
 * All Set<String> getter and setters of SharedPreferences use mutable objects as both parameters and return values
 * Accordingly to the documentation on [SharedPreferences.getStringSet] one MUST not modify the returned set
 * and instead create its own copy and make modifications on that one.
 *
 */
public class PreferencesStorage
{

	/**
	 * Every file name gets this prefix, so name "foo" becomes "com.ts.prefs.foo". migrate takes
	 * the origin name as given, with no prefix added.
	 */
	private static final String PREFS_COMMON_FILE_PREFIX = "com.ts.prefs.";

	protected Context mContext;

	private String mPrefsName;

	private static final String TAG = Log.getLogTag( PreferencesStorage.class );

	public PreferencesStorage( Context context, String name )
	{
		mPrefsName = PREFS_COMMON_FILE_PREFIX + name;
		mContext = context;
	}

	/**
	 * Always use this method to access shared preferences
	 *
	 * @see PreferencesStorage#migrate(String)
	 */
	protected SharedPreferences getPreferences()
	{
		// Always apply MODE_PRIVATE
		return mContext.getSharedPreferences( mPrefsName, Context.MODE_PRIVATE );
	}

	protected SharedPreferences.Editor edit()
	{
		return getPreferences().edit();
	}

	/**
	 * @return Preferences file name which is used in Context.getSharedPreferences() call
	 *
	 * @see PreferencesStorage#migrate(String)
	 */
	protected final String getPrefsName()
	{
		return mPrefsName;
	}

	//============= Getters/setters for common data types ===============

	protected final void setStringSetPref( String key, Set<String> value )
	{
		// apply writes to disk asynchronously; readers in this process see the value at once. Per
		// the class note, the set passed in must not be modified afterwards.
		edit().putStringSet( key, value ).apply();
		Log.v( TAG, "Stored key: " + key );
	}

	protected final Set<String> getStringSetPref( String key )
	{
		// The returned set must not be modified. Copy it first. A missing key yields a fresh empty
		// set.
		return getPreferences().getStringSet( key, new HashSet<>() );
	}

	protected final void setStringPref( String key, String value )
	{
		edit().putString( key, value ).apply();
		Log.v( TAG, "Stored key: " + key );
	}

	protected final void removeStringPref( String key )
	{
		edit().remove( key ).apply();
		Log.v( TAG, "Removed key: " + key );
	}

	protected final void setIntPref( String key, Integer value )
	{
		// value is unboxed, so null throws NullPointerException.
		edit().putInt( key, value ).apply();
		Log.v( TAG, "Stored key: " + key + ", value: " + value );
	}

	protected final String getStringPref( String key )
	{
		return getPreferences().getString( key, null );
	}

	protected final Integer getIntPref( String key )
	{
		// A missing key reads as 0, just like a stored 0. Use containsPref to tell them apart.
		return getPreferences().getInt( key, 0 );
	}

	protected final boolean getBoolPref( String key )
	{
		return getPreferences().getBoolean( key, false );
	}

	protected final void setBoolPref( String key, boolean value )
	{
		edit().putBoolean( key, value ).apply();
	}

	protected final void clearPref( String key )
	{
		edit().remove( key ).apply();
	}

	protected final boolean containsPref( String key )
	{
		return getPreferences().contains( key );
	}

	protected final void clearAllPrefs()
	{
		// deleteSharedPreferences exists only from API 24. Older versions empty the contents but
		// keep the file.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
		{
			mContext.deleteSharedPreferences( mPrefsName );
		}
		else
		{
			edit().clear().apply();
		}
	}

	public boolean isEmpty()
	{
		// Also true when the file was never written.
		Map<String, ?> contents = getPreferences().getAll();
		return contents.isEmpty();
	}

	/**
	 * Migrates settings of a specified preference file into this file.
	 * For example, we have 'file1' and 'file2'. Call is like this fileH.migrate('file2').
	 * During the migration, all values from 'file2' will be written into 'file1',
	 * replacing values with the same keys.
	 *
	 * After migration, 'file2' will be deleted on API 24 and above.
	 */
	protected void migrate( @NonNull String originFile )
	{
		// Opened by its full name, without PREFS_COMMON_FILE_PREFIX. Values for keys that already
		// exist here are overwritten.
		Map<String, ?> allPrefs = mContext.getSharedPreferences( originFile, Context.MODE_PRIVATE ).getAll();

		if( !allPrefs.isEmpty() )
		{
			SharedPreferences.Editor editor = getPreferences().edit();

			for( Map.Entry<String, ?> entry : allPrefs.entrySet() )
			{
				Object v = entry.getValue();
				String key = entry.getKey();

				// These branches cover every type SharedPreferences can store, so every entry is
				// copied. Sets can only be string sets.
				if( v instanceof String )
				{
					editor.putString( key, ( (String) v ) );
				}
				else if( v instanceof Set )
				{
					//noinspection unchecked
					editor.putStringSet( key, (Set<String>) v );
				}
				else if( v instanceof Integer )
				{
					editor.putInt( key, ( (Integer) v ) );
				}
				else if( v instanceof Long )
				{
					editor.putLong( key, ( (Long) v ) );
				}
				else if( v instanceof Float )
				{
					editor.putFloat( key, ( (Float) v ) );
				}
				else if( v instanceof Boolean )
				{
					editor.putBoolean( key, ( (Boolean) v ) );
				}
			}
			// One apply for all entries, so the migrated values are committed together.
			editor.apply();
		}
		// delete origin file since it is no more used
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
		{
			// The origin file is deleted even when it was empty. Below API 24 it stays in place
			// with its values intact.
			mContext.deleteSharedPreferences( originFile );
		}
	}

}
