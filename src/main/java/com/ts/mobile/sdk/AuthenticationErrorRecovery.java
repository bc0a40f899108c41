package com.ts.mobile.sdk;

/**
 * Recovery options available when {@link AuthenticationError} is retported.
 *
 * It is not required to support these scenarios and may be enabled by the application if it has the UI capabilities implementing these.
 */
public enum AuthenticationErrorRecovery {
  /**
   * The application can recover from this error by retrying the operation for the same authenticator
   */
  RetryAuthenticator,
  /**
   * The application can recover from this error by changing the authenticator to a different one
   */
  ChangeAuthenticator,
  /**
   * The application can recover from this error by using an authenticator the user will select
   */
  SelectAuthenticator,
  /**
   * The application cannot recover from this error
   */
  Fail;

  /**
   * Returns the constant at the given ordinal
   */
  public static AuthenticationErrorRecovery valueOf(Integer integer) {
    // Maps by ordinal over 0 to 3. For example, 3 gives Fail. Out-of-range values throw, and
    // reordering constants changes the mapping.
    return values()[integer];
  }
}
