// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile;

import android.content.Context;

import org.json.JSONObject;

/**
 * The client: initialized once with the application context, it keeps the server information that
 * enrollments are made for.
 */
public final class DYMobile
{
	private static final DYMobile sInstance = new DYMobile();

	private Context mContext;
	private JSONObject mServerInfo;

	private DYMobile()
	{
	}

	public static DYMobile getInstance()
	{
		return sInstance;
	}

	public String getVersion()
	{
		return "1.0 (local stand-in)";
	}

	public synchronized boolean isInitialized()
	{
		return mContext != null;
	}

	/**
	 * @param serverInfo server information, if already known (else see {@link #updateServerInfo(JSONObject)})
	 */
	public synchronized DYStatus init( Context context, JSONObject serverInfo )
	{
		if( context == null )
		{
			return new DYStatus( 1, "no context", "initialize with the application context" );
		}
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if( serverInfo != null )
		{
			mServerInfo = serverInfo;
		}
		return DYStatus.OK;
	}

	public synchronized DYStatus updateServerInfo( JSONObject serverInfo )
	{
		if( mContext == null )
		{
			return new DYStatus( 1, "client not initialized", "call init first" );
		}
		if( serverInfo == null )
		{
			return new DYStatus( 2, "no server information", "pass the server information" );
		}
		mServerInfo = serverInfo;
		return DYStatus.OK;
	}

	public synchronized JSONObject getServerInfo()
	{
		return mServerInfo;
	}
}
