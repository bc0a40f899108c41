// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile.tokens.sign;

import com.dyadicsec.mobile.credentials.DYNonBlockingCredentials;
import com.dyadicsec.mobile.tokens.DYContext;
import com.dyadicsec.mobile.tokens.DYProxyRequest;

import java.security.PublicKey;
import java.util.Map;

import org.json.JSONObject;

/**
 * A signing token. Each operation is a request for the server, an update with the server's response
 * and a finalization.
 */
public interface IDYSignToken
{
	enum SignTokenType
	{
		RSA
	}

	enum HASH_ALGORITHM
	{
		SHA256
	}

	String getUID();

	PublicKey getPublicKey();

	DYProxyRequest createEnrollmentRequest( DYNonBlockingCredentials credentials, Map params );

	DYProxyRequest updateEnrollmentRequest( JSONObject serverResponse, DYNonBlockingCredentials credentials, DYContext context );

	boolean finalizeEnrollmentRequest( DYContext context );

	DYProxyRequest createSignRequest( byte[] data, DYNonBlockingCredentials credentials, HASH_ALGORITHM hashAlgorithm );

	DYProxyRequest updateSignRequest( JSONObject serverResponse, DYNonBlockingCredentials credentials, DYContext context );

	boolean finalizeSignRequest( DYContext context );

	DYProxyRequest createDeleteRequest();

	DYProxyRequest updateDeleteRequest( JSONObject serverResponse, DYContext context );

	boolean finalizeDeleteRequest( DYContext context );
}
