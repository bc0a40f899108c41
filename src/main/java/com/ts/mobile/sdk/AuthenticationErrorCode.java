package com.ts.mobile.sdk;

/**
 * Enumeration describing error codes in expected failuer scenarios
 */
public enum AuthenticationErrorCode {
    /**
     * There was an internal error in the client indicating a problem in implementation
     */
    Internal,
    /**
     * There input specification is invalid for the requested current operation, development side error
     */
    InvalidInput,
    /**
     * The authenticator required is locked and cannot be used
     */
    AuthenticatorLocked,
    /**
     * All authenticators for operation are locked
     */
    AllAuthenticatorsLocked,
    /**
     * No registered authenticator found on the system for requested operation
     */
    NoRegisteredAuthenticator,
    /**
     * Attempting to register a secret for an authenticator that has already been registered in the past.
     * This situation may indicate a fatal key disclosure issue and thus a critical state error occurred.
     * It is strongly recommended that in this case, all cryptographic keys are refreshed and only
     * then the user is attempted a new registration. The user should also receive a notice about this
     * potential breach. The authentication error contains the information about the specific point
     * in authentication history when this registration attempt occurred
     */
    RegisteredSecretAlreadyInHistory,
    /**
     * Communication failuer occurred while trying to communicate with server
     */
    Communication,
    /**
     * User has cancelled the operation
     */
    UserCanceled,
    /**
     * The application oversees a problem with the operation that doesn't preclude continued execution.
     * E.g. Text input formatting error. Function can be retried for different input
     */
    AppImplementation,
    /**
     * The journey policy rejected executing the authentication mechanism. The reason is encoded as JSON
     * object and can mean that it is not possible to continue with the policy that currently describes
     * authentication, assertion wasn't complete enough to perform further actions, there was no assertion
     * that would allow specific actions
     */
    PolicyRejection,
    /**
     * The authentcator has been invalidated and it cannot produce a valid response for a given challenge
     */
    AuthenticatorInvalidated,
    /**
     * This control flow has expired. The user needs to reinitiate the action
     */
    ControlFlowExpired,
    /**
     * During authentication a control flow reference was dereferenced. The server can't find the authentication session context which was previously created as
     * a result of successful password login.
     */
    SessionRequired,
    /**
     * Generic authenticator error has occured during authentication
     */
    AuthenticatorError,
    /**
     * Authentication approval wrong state
     */
    ApprovalWrongState,
    /**
     * Authenticator TOTP not provisioned
     */
    TotpNotProvisioned,
    /**
     * Authenticator External Config Error
     */
    AuthenticatorExternalConfigError,
    /**
     * Provided interaction id is not known and not valid as approve/deny call
     */
    InvalidDeviceBinding,
    /**
     * Provided score result idtoken is invalid. See 'data' or 'errorDescription' for more details
     */
    InvalidIdToken,
    /**
     * No server side device data found for the given device id. See 'data' for additional list of deviceIds that were tried
     */
    DeviceNotFound,
    /**
     * The authentication approval had been denied by the user
     */
    ApprovalDenied,
    /**
     * The authentication approval has expired
     */
    ApprovalExpired,


    /**
     * Ordinal 22, between ApprovalExpired (21) and UserNotFound (23).
     */
    ApplicationGeneratedRecoverableError,

    /**
     * The operation was not performed because the user was not found in the directory
     */
    UserNotFound;

    /**
     * Returns the constant at the given ordinal
     */
    public static AuthenticationErrorCode valueOf(Integer integer) {
        // Maps by ordinal over 0 to 23. For example, 7 gives UserCanceled. Other values throw
        // ArrayIndexOutOfBoundsException. Inserting a constant shifts every later ordinal.
        return values()[integer];
    }
}
