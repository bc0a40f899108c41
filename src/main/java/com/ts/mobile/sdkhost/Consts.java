/*
 * Holds shared numeric and string constants: internal error codes, keys for error data, and
 * numeric feature codes.
 */
package com.ts.mobile.sdkhost;

public class Consts {
//region enum types
public static final Integer InternalErrorWrongBiometric = 1000;
/**
 * Internal error codes run from 1000 to 1007 in steps of one. They are boxed Integers outside the
 * -128 to 127 cache, so compare them with equals: a 1000 boxed elsewhere is usually a different
 * object, and == against these fields would be false.
 */
public static final Integer InternalErrorBiometricInvalidated = 1001;
public static final Integer InternalErrorBiometricKeyStoreError = 1002;
public static final Integer InternalErrorBiometricNotConfigured = 1003;
public static final Integer InternalErrorBiometricOsLockTemporary = 1004;
public static final Integer InternalErrorBiometricOsLockPermanent = 1005;
public static final Integer InternalErrorBiometricFallbackPressed = 1006;
public static final Integer InternalErrorCouldNotGenerateSecureKey = 1007;
//endregion

//region consts
//region ErrorDataCode
public static final String ErrorDataNumFailures = "num_failures";
/**
 * These are String keys into error data; only the key text is fixed here, not the type of value
 * stored under it.
 */
public static final String ErrorDataRetriesLeft = "retries";
public static final String ErrorDataInternalError = "internal_error";
public static final String ErrorDataCommunicationError = "communication_error";
public static final String ErrorDataServerErrorCode = "server_error_code";
public static final String ErrorDataServerErrorMessage = "server_error_message";
public static final String ErrorDataServerErrorData = "server_error_data";
public static final String ErrorDataCommunicationSSL = "ssl";
//endregion

//region FeatureCode
public static final Integer FeatureCodeServerHeaders = 1;
/**
 * Feature codes are not contiguous: 4, 5, 9 and 15 to 18, among others, are not defined here, so
 * code must not treat them as a dense range or index.
 */
public static final Integer FeatureCodeAuthFailover = 2;
public static final Integer FeatureCodeUnifiedRegFlow = 3;
public static final Integer FeatureCodePromotionAction = 6;
public static final Integer FeatureCodeSilentFingerprintRegistration = 7;
public static final Integer FeatureCodeMultiMethodRegistrationAction = 8;
public static final Integer FeatureCodeOtpCodeInvalidated = 10;
public static final Integer FeatureCodeEnvelopedClientRequest = 11;
public static final Integer FeatureCodeUnregistrationFlow = 12;
public static final Integer FeatureCodeFaceIdAuthentication = 13;
public static final Integer FeatureCodeDynamicPolicySupport = 14;
public static final Integer FeatureCodeAutoRequestForSignContent = 19;
public static final Integer FeatureDeviceBiometricsFPContinuation = 27;
public static final Integer FeatureCodeDebugBreakpointActionSupport = 28;
public static final Integer FeatureCodeFido2ClientEcKeyExtSupport = 37;
public static final Integer FeatureCodeMultiCredVaultFido2Support = 38;
//endregion
//endregion
}
