// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile;

/**
 * Outcome of a client operation: code 0 on success, else a description and a suggestion.
 */
public class DYStatus
{
	public static final DYStatus OK = new DYStatus( 0, "OK", "" );

	private final int mCode;
	private final String mDescription;
	private final String mSuggestion;

	public DYStatus( int code, String description, String suggestion )
	{
		mCode = code;
		mDescription = description;
		mSuggestion = suggestion;
	}

	public int getCode()
	{
		return mCode;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public String getSuggestion()
	{
		return mSuggestion;
	}
}
