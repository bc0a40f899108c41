package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The SDK's API, as handed out by {@link TransmitSDK#getInstance()}.
 */
public interface TransmitSDKXm {
  public static String __tarsusInterfaceName = "TransmitSDKXm";

  /**
   * @return version information of the SDK
   */
  VersionInfo getVersionInfo();

  /**
   * Set the settings of the connection to the server.
   */
  void setConnectionSettings(@NonNull SDKConnectionSettings settings);

  /**
   * Set the settings of the client's cryptography.
   */
  void setClientCryptoSettings(@NonNull ClientCryptoSettings settings);

  /**
   * Set the data collectors that are enabled.
   */
  void setEnabledCollectors(@NonNull List<CollectorType> collectors);

  /**
   * Set how an invalid user record is recovered from.
   */
  void setInvalidUserRecordRecoveryMode(@NonNull InvalidUserRecordRecoveryMode recoveryMode);

  /**
   * Set the API level of the client.
   */
  void setClientApiLevel(@NonNull Integer level);

  /**
   * Set the log level.
   */
  void setLogLevel(@NonNull LogLevel level);

  /**
   * Set a logger that receives the SDK's log.
   */
  void setExternalLogger(@NonNull TransmitSDKLogger externalLogger);

  /**
   * Set the transport the SDK sends its requests with.
   */
  void setTransportProvider(@NonNull TransportProvider transport);

  /**
   * Set the application's UI handler.
   */
  void setUiHandler(@NonNull UIHandler uiHandler) throws AuthenticationError;

  /**
   * Set the push token of the device.
   */
  void setPushToken(@NonNull String pushToken);

  /**
   * Install a plugin.
   */
  void installPlugin(@NonNull String pluginName, @NonNull JSONObject pluginOptions);

  /**
   * Initialize the SDK.
   *
   * @return a promise resolved when the SDK is ready, or rejected with the error that prevented it
   */
  PromiseFuture<Boolean, AuthenticationError> initialize();

  /**
   * Parse the payload of a push notification.
   */
  PushRequestPayload pushRequestPayloadFromJSON(@NonNull JSONObject payload);

  /**
   * @return whether TOTP is provisioned for the user
   */
  Boolean isTotpProvisionedForUser(@NonNull String userId, @Nullable String policyId);

  /**
   * Start a TOTP code generation session for a user.
   */
  PromiseFuture<Boolean, AuthenticationError> startTotpSessionForUser(@NonNull String userId, @NonNull Boolean isUserIdRequired, @Nullable String policyId, @Nullable Map<String, Object> clientContext);

  /**
   * Build a TOTP generation request from its canonical string.
   */
  TotpGenerationRequest totpGenerationRequestForUserFromCanonicalString(@NonNull String userId, @NonNull String policyId) throws AuthenticationError;

  /**
   * Start a TOTP code generation session for a request.
   */
  PromiseFuture<Boolean, AuthenticationError> startTotpSessionWithRequest(@NonNull TotpGenerationRequest request, @Nullable Map<String, Object> clientContext);

  /**
   * Bind the device for a user.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> bind(@NonNull String userId, @Nullable JSONObject additionalParameters, @Nullable Map<String, Object> clientContext);

  /**
   * Bind the device for a user, with invocation options.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> bindWithOptions(@NonNull String userId, @Nullable JSONObject additionalParameters, @Nullable Map<String, Object> clientContext, @Nullable BindInvocationOptions options);

  /**
   * @return whether the device is bound for the user
   */
  Boolean isBoundForUser(@NonNull String userId);

  /**
   * @return information about the users known on this device
   */
  List<UserInfo> getUsersInfo();

  /**
   * @return information about a user
   */
  UserInfo getUserInfo(@NonNull String userId);

  /**
   * @return the identifiers of the users the device is bound for
   */
  List<String> getBoundUserIds();

  /**
   * @return the identifiers of the users known on this device
   */
  List<String> getKnownUserIds();

  /**
   * Authenticate a user.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> authenticate(@NonNull String userId, @Nullable String policyId, @Nullable JSONObject additionalParameters, @Nullable Map<String, Object> clientContext);

  /**
   * Authenticate a user, with invocation options.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> authenticateWithOptions(@NonNull String userId, @Nullable String policyId, @Nullable JSONObject additionalParameters, @Nullable Map<String, Object> clientContext, @Nullable AuthenticateInvocationOptions options);

  /**
   * Log the current user out.
   */
  PromiseFuture<Boolean, AuthenticationError> logout();

  /**
   * Invoke a policy for the current user.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> invokePolicy(@Nullable String policyId, @Nullable JSONObject additionalParameters, @Nullable Map<String, Object> clientContext);

  /**
   * Invoke a policy for the current user, with invocation options.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> invokePolicyWithOptions(@Nullable String policyId, @Nullable JSONObject additionalParameters, @Nullable Map<String, Object> clientContext, @Nullable PolicyInvocationOptions options);

  /**
   * Cancel the control flow that runs.
   */
  void cancelCurrentRunningControlFlow();

  /**
   * Resume a suspended control flow.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> resumeSuspendedControlFlow(@Nullable SuspensionContext suspensionContext, @NonNull JSONObject userInput, @Nullable Map<String, Object> clientContext);

  /**
   * Start the configuration of the authenticators.
   */
  PromiseFuture<Boolean, AuthenticationError> startAuthenticationConfiguration(@Nullable Map<String, Object> clientContext);

  /**
   * Start the configuration of the authenticators with a configuration token.
   */
  PromiseFuture<Boolean, AuthenticationError> startAuthenticationConfigurationWithToken(@NonNull String configurationToken, @Nullable Map<String, Object> clientContext);

  /**
   * Start a device management session.
   */
  PromiseFuture<Boolean, AuthenticationError> startDeviceManagementSession(@Nullable Map<String, Object> clientContext);

  /**
   * Start an approvals session for the current session.
   */
  PromiseFuture<Boolean, AuthenticationError> startApprovalsSessionForCurrentSession(@Nullable Map<String, Object> clientContext);

  /**
   * Start an approvals session for a pushed request.
   */
  PromiseFuture<Boolean, AuthenticationError> startApprovalsSessionForPushedRequest(@NonNull MobileApprovePushRequestPayload pushedRequestPayload, @Nullable Map<String, Object> clientContext);

  /**
   * Start an approvals session for a pushed request, with invocation options.
   */
  PromiseFuture<Boolean, AuthenticationError> startApprovalsSessionForPushedRequestWithOptions(@NonNull MobileApprovePushRequestPayload pushedRequestPayload, @Nullable Map<String, Object> clientContext, @Nullable ApprovalPolicyInvocationOptions options);

  /**
   * Invoke a policy without a user.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> invokeAnonymousPolicy(@Nullable String policyId, @Nullable JSONObject additionalParameters, @Nullable Map<String, Object> clientContext);

  /**
   * Invoke a policy without a user, with invocation options.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> invokeAnonymousPolicyWithOptions(@Nullable String policyId, @Nullable JSONObject additionalParameters, @Nullable Map<String, Object> clientContext, @Nullable AnonymousPolicyInvocationOptions options);

  /**
   * Invoke a policy without a user, from an invoke response obtained beforehand.
   */
  PromiseFuture<AuthenticationResult, AuthenticationError> invokeAnonymousPolicyWithInlineInvokeResponse(@NonNull JSONObject invokeResponse, @Nullable Map<String, Object> clientContext);

  /**
   * Clear the data kept for a user.
   */
  void clearDataForUser(@NonNull String userId) throws AuthenticationError;

  /**
   * Clear all the data the SDK keeps.
   */
  void clearAllData() throws AuthenticationError;

  /**
   * Generate a debug PIN for the control flow.
   */
  PromiseFuture<String, AuthenticationError> generateDebugPinForControlFlow(@NonNull Map<String, Object> clientContext);

  /**
   * Set whether the UI assets are downloaded.
   */
  void setUiAssetsDownloadMode(@NonNull UIAssetsDownloadMode mode);

  /**
   * Set the locale of the SDK's strings.
   */
  PromiseFuture<Boolean, AuthenticationError> setLocale(@NonNull String locale);

  /**
   * Reset the current session.
   */
  PromiseFuture<Boolean, AuthenticationError> resetCurrentSession();

}
