// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile.tokens;

import com.dyadicsec.mobile.DYMobile;
import com.dyadicsec.mobile.DYMobileUtils;
import com.dyadicsec.mobile.DYStatus;
import com.dyadicsec.mobile.credentials.DYNonBlockingCredentials;
import com.dyadicsec.mobile.tokens.sign.IDYSignToken;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A token held on this machine: an RSA key pair that signs (SHA256withRSA). Every operation makes a
 * server request carrying a request id; the server's response must carry the same request id to be
 * accepted, and only an accepted operation is finalized. Signing needs a finalized enrollment.
 */
public class DYToken implements IDYSignToken
{
	private static final String ENROLL = "enroll";
	private static final String SIGN = "sign";
	private static final String DELETE = "delete";
	private static final String REFRESH = "refresh";

	private final String mUid = UUID.randomUUID().toString();
	private final String mName;
	private final String mUserName;
	private final KeyPair mKeyPair;
	private boolean mEnrolled;

	DYToken( String name, String userName, KeyPair keyPair )
	{
		mName = name;
		mUserName = userName;
		mKeyPair = keyPair;
	}

	@Override
	public String getUID()
	{
		return mUid;
	}

	public String getUserName()
	{
		return mUserName;
	}

	@Override
	public PublicKey getPublicKey()
	{
		return mKeyPair.getPublic();
	}

	private synchronized boolean isEnrolled()
	{
		return mEnrolled;
	}

	private DYProxyRequest request( String operation, JSONObject fields ) throws JSONException
	{
		DYContext context = new DYContext( operation, this );
		JSONObject request = fields != null ? fields : new JSONObject();
		request.put( "operation", operation );
		request.put( "requestId", context.requestId );
		request.put( "tokenId", mUid );
		return new DYProxyRequest( DYStatus.OK, request, context );
	}

	private DYProxyRequest update( String operation, JSONObject serverResponse, DYContext context )
	{
		if( context == null || context.token != this || !operation.equals( context.operation ) )
		{
			return DYProxyRequest.failed( 3, "context is not of this " + operation + " operation", "pass the context of the request" );
		}
		if( serverResponse == null || !context.requestId.equals( serverResponse.optString( "requestId", null ) ) )
		{
			return DYProxyRequest.failed( 4, "server response does not answer the request", "pass the server's response to the request" );
		}
		synchronized( context )
		{
			context.accepted = true;
		}
		return new DYProxyRequest( DYStatus.OK, null, context );
	}

	private boolean isAccepted( String operation, DYContext context )
	{
		if( context == null || context.token != this || !operation.equals( context.operation ) )
		{
			return false;
		}
		synchronized( context )
		{
			return context.accepted;
		}
	}

	//region Enrollment

	@Override
	public DYProxyRequest createEnrollmentRequest( DYNonBlockingCredentials credentials, Map params )
	{
		if( isEnrolled() )
		{
			return DYProxyRequest.failed( 3, "token is already enrolled", "delete the token first" );
		}
		try
		{
			JSONObject fields = new JSONObject();
			fields.put( "tokenName", mName );
			fields.put( "userName", mUserName );
			fields.put( "publicKey", DYMobileUtils.BytesToBase64( mKeyPair.getPublic().getEncoded() ) );
			fields.put( "serverInfo", DYMobile.getInstance().getServerInfo() );
			return request( ENROLL, fields );
		}
		catch( JSONException e )
		{
			return DYProxyRequest.failed( 5, "failed to make the request: " + e.getMessage(), "" );
		}
	}

	@Override
	public DYProxyRequest updateEnrollmentRequest( JSONObject serverResponse, DYNonBlockingCredentials credentials, DYContext context )
	{
		return update( ENROLL, serverResponse, context );
	}

	@Override
	public boolean finalizeEnrollmentRequest( DYContext context )
	{
		if( !isAccepted( ENROLL, context ) )
		{
			return false;
		}
		synchronized( this )
		{
			mEnrolled = true;
		}
		return true;
	}

	//endregion

	//region Signing

	/**
	 * Signs the data; the server request carries the signature, with the hash algorithm.
	 */
	@Override
	public DYProxyRequest createSignRequest( byte[] data, DYNonBlockingCredentials credentials, HASH_ALGORITHM hashAlgorithm )
	{
		if( !isEnrolled() )
		{
			return DYProxyRequest.failed( 3, "token is not enrolled", "enroll the token first" );
		}
		if( data == null || hashAlgorithm != HASH_ALGORITHM.SHA256 )
		{
			return DYProxyRequest.failed( 2, "nothing to sign or unsupported hash", "pass the data and SHA256" );
		}
		try
		{
			Signature signature = Signature.getInstance( "SHA256withRSA" );
			signature.initSign( mKeyPair.getPrivate() );
			signature.update( data );
			JSONObject fields = new JSONObject();
			fields.put( "hashAlgorithm", hashAlgorithm.name() );
			fields.put( "signature", DYMobileUtils.BytesToBase64( signature.sign() ) );
			return request( SIGN, fields );
		}
		catch( GeneralSecurityException | JSONException e )
		{
			return DYProxyRequest.failed( 5, "failed to sign: " + e.getMessage(), "" );
		}
	}

	@Override
	public DYProxyRequest updateSignRequest( JSONObject serverResponse, DYNonBlockingCredentials credentials, DYContext context )
	{
		return update( SIGN, serverResponse, context );
	}

	@Override
	public boolean finalizeSignRequest( DYContext context )
	{
		return isAccepted( SIGN, context );
	}

	//endregion

	//region Deletion

	@Override
	public DYProxyRequest createDeleteRequest()
	{
		try
		{
			return request( DELETE, null );
		}
		catch( JSONException e )
		{
			return DYProxyRequest.failed( 5, "failed to make the request: " + e.getMessage(), "" );
		}
	}

	@Override
	public DYProxyRequest updateDeleteRequest( JSONObject serverResponse, DYContext context )
	{
		return update( DELETE, serverResponse, context );
	}

	/**
	 * Removes the token from this machine.
	 */
	@Override
	public boolean finalizeDeleteRequest( DYContext context )
	{
		return isAccepted( DELETE, context ) && DYTokenFactory.remove( this );
	}

	//endregion

	//region Refresh

	public DYProxyRequest createRefreshRequest()
	{
		if( !isEnrolled() )
		{
			return DYProxyRequest.failed( 3, "token is not enrolled", "enroll the token first" );
		}
		try
		{
			return request( REFRESH, null );
		}
		catch( JSONException e )
		{
			return DYProxyRequest.failed( 5, "failed to make the request: " + e.getMessage(), "" );
		}
	}

	public DYProxyRequest updateRefreshRequest( JSONObject serverResponse, DYContext context )
	{
		return update( REFRESH, serverResponse, context );
	}

	/**
	 * The whole key is held here, so a refresh accepted by the server leaves the key pair as it is.
	 */
	public boolean finalizeRefreshRequest( DYContext context )
	{
		return isAccepted( REFRESH, context ) && isEnrolled();
	}

	//endregion
}
