// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile.tokens;

import java.util.UUID;

/**
 * State of one token operation between its request to the server and its finalization.
 */
public final class DYContext
{
	final String requestId = UUID.randomUUID().toString();
	final String operation;
	final DYToken token;
	boolean accepted;

	DYContext( String operation, DYToken token )
	{
		this.operation = operation;
		this.token = token;
	}
}
