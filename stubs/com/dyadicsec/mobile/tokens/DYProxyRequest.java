// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile.tokens;

import com.dyadicsec.mobile.DYStatus;

import org.json.JSONObject;

/**
 * A step of a token operation: its status and, when it goes on, the request the application hands to
 * the server and the context to finalize it with.
 */
public final class DYProxyRequest
{
	private final DYStatus mStatus;
	private final JSONObject mServerRequest;
	private final DYContext mContext;

	DYProxyRequest( DYStatus status, JSONObject serverRequest, DYContext context )
	{
		mStatus = status;
		mServerRequest = serverRequest;
		mContext = context;
	}

	static DYProxyRequest failed( int code, String description, String suggestion )
	{
		return new DYProxyRequest( new DYStatus( code, description, suggestion ), null, null );
	}

	public DYStatus getStatus()
	{
		return mStatus;
	}

	public JSONObject getServerRequest()
	{
		return mServerRequest;
	}

	public DYContext getContext()
	{
		return mContext;
	}
}
