// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile.credentials;

/**
 * No credentials: the token is used without a PIN or other user secret.
 */
public class DYNoCredentials implements DYNonBlockingCredentials
{
}
