// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile.tokens;

import com.dyadicsec.mobile.DYMobile;
import com.dyadicsec.mobile.DYStatus;
import com.dyadicsec.mobile.credentials.DYNonBlockingCredentials;
import com.dyadicsec.mobile.tokens.sign.IDYSignToken;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Makes and lists the tokens held on this machine (kept in memory for the run).
 */
public class DYTokenFactory
{
	private static final List<DYToken> sTokens = new ArrayList<>();

	/**
	 * Outcome of a token creation: the status and, on success, the token.
	 */
	public static class DYCreateTokenResult
	{
		private final DYStatus mStatus;
		private final DYToken mToken;

		DYCreateTokenResult( DYStatus status, DYToken token )
		{
			mStatus = status;
			mToken = token;
		}

		public DYStatus getStatus()
		{
			return mStatus;
		}

		public DYToken getToken()
		{
			return mToken;
		}
	}

	public List<DYToken> listTokens()
	{
		synchronized( sTokens )
		{
			return new ArrayList<>( sTokens );
		}
	}

	/**
	 * Makes a token with a new key pair of the type in params' "SIGN_TOKEN_TYPE" (RSA, the default).
	 * The name must not be taken by another token.
	 */
	public DYCreateTokenResult createToken( String name, String userName, DYNonBlockingCredentials credentials, Map params )
	{
		if( !DYMobile.getInstance().isInitialized() )
		{
			return new DYCreateTokenResult( new DYStatus( 1, "client not initialized", "call init first" ), null );
		}
		Object type = params != null ? params.get( "SIGN_TOKEN_TYPE" ) : null;
		if( name == null || userName == null || ( type != null && !IDYSignToken.SignTokenType.RSA.toString().equals( type ) ) )
		{
			return new DYCreateTokenResult( new DYStatus( 2, "invalid token name or type", "pass a name and an RSA token type" ), null );
		}
		synchronized( sTokens )
		{
			for( DYToken token : sTokens )
			{
				if( token.getUserName().equals( userName ) )
				{
					return new DYCreateTokenResult( new DYStatus( 3, "a token of this name exists", "delete it first" ), null );
				}
			}
			try
			{
				KeyPairGenerator generator = KeyPairGenerator.getInstance( "RSA" );
				generator.initialize( 2048 );
				DYToken token = new DYToken( name, userName, generator.generateKeyPair() );
				sTokens.add( token );
				return new DYCreateTokenResult( DYStatus.OK, token );
			}
			catch( GeneralSecurityException e )
			{
				return new DYCreateTokenResult( new DYStatus( 5, "failed to make the key pair: " + e.getMessage(), "" ), null );
			}
		}
	}

	static boolean remove( DYToken token )
	{
		synchronized( sTokens )
		{
			return sTokens.remove( token );
		}
	}
}
