// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile.credentials;

/**
 * Credentials handed to token operations without waiting for user input.
 */
public interface DYNonBlockingCredentials
{
}
