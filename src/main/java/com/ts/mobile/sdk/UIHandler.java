package com.ts.mobile.sdk;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The application's UI for the SDK's control flows: the SDK calls it to show progress, to let the user
 * choose and confirm, and to create the UI sessions of authenticators and other flows.
 */
public interface UIHandler {
  public static String __tarsusInterfaceName = "UIHandler";

  /**
   * Show that an action is in progress.
   */
  void startActivityIndicator(@Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Hide the progress shown by {@link #startActivityIndicator}.
   */
  void endActivityIndicator(@Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Called when the control flow was cancelled.
   */
  void controlFlowCancelled(@Nullable Map<String, Object> clientContext);

  /**
   * Called when a control flow starts.
   */
  void controlFlowStarting(@Nullable Map<String, Object> clientContext);

  /**
   * Called when a control flow ended.
   *
   * @param result  the error the flow ended with, or null on success
   */
  void controlFlowEnded(@Nullable AuthenticationError result, @Nullable Map<String, Object> clientContext);

  /**
   * Called when an action of the control flow starts.
   */
  void controlFlowActionStarting(@Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Called when an action of the control flow ended.
   *
   * @param result  the error the action ended with, or null on success
   */
  void controlFlowActionEnded(@Nullable AuthenticationError result, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Ask the user to confirm the unregistration of an authenticator.
   *
   * @return a promise resolved with the user's choice
   */
  PromiseFuture<UnregistrationInput, Void> handleAuthenticatorUnregistration(@NonNull AuthenticatorDescription authenticator, @NonNull Boolean unneeded, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * @return whether the authenticator menu also lists the disabled authenticators
   */
  Boolean shouldIncludeDisabledAuthenticatorsInMenu(@Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Let the user select an authenticator.
   *
   * @return a promise resolved with the selection
   */
  PromiseFuture<AuthenticatorSelectionResult, Void> selectAuthenticator(@NonNull List<AuthenticationOption> authenticators, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Let the user select what to do when an authenticator cannot be used.
   *
   * @return a promise resolved with the chosen fallback action
   */
  PromiseFuture<AuthenticatorFallbackAction, Void> selectAuthenticatorFallbackAction(@NonNull List<AuthenticatorFallbackAction> validActions, @Nullable AuthenticatorDescription targetAuthenticator, @NonNull UIAuthenticatorSession<InputResponseType> session, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Let the user select what to do when an authenticator session is cancelled.
   *
   * @return a promise resolved with the chosen control request
   */
  PromiseFuture<ControlRequest, Void> controlOptionForCancellationRequestInSession(@NonNull List<ControlRequestType> validOptions, @NonNull UIAuthenticatorSession<InputResponseType> session);

  /**
   * Create the UI session of the password authenticator.
   */
  UIAuthenticatorSession<PasswordInput> createPasswordAuthSession(@NonNull String user, @NonNull String authenticator);

  /**
   * Create the UI session of the fingerprint authenticator.
   */
  UIAuthenticatorSession<FingerprintInput> createFingerprintAuthSession(@NonNull String user, @NonNull String authenticator);

  /**
   * Create the UI session of the native face authenticator.
   */
  UIAuthenticatorSession<NativeFaceInput> createNativeFaceAuthSession(@NonNull String user, @NonNull String authenticator);

  /**
   * Create the UI session of the device biometrics authenticator.
   */
  UIAuthenticatorSession<DeviceBiometricsInput> createDeviceBiometricsAuthSession(@NonNull String user, @NonNull String authenticator);

  /**
   * Create the UI session of the PIN authenticator.
   */
  UIAuthenticatorSession<PinInput> createPinAuthSession(@NonNull String user, @NonNull String authenticator, @NonNull Integer length);

  /**
   * Create the UI session of the pattern authenticator.
   */
  UIAuthenticatorSession<PatternInput> createPatternAuthSession(@NonNull String user, @NonNull String authenticator, @NonNull Integer minimumCount, @NonNull Integer maximumCount);

  /**
   * Create the UI session of the OTP authenticator.
   */
  UIAuthenticatorSessionOtp createOtpAuthSession(@NonNull String user, @NonNull String authenticator, @NonNull List<OtpTarget> availableTargets, @Nullable OtpTarget defaultTarget);

  /**
   * Create the UI session of the face authenticator.
   */
  UIMultiInputAuthenticationSession<CameraInputResponse, CameraAcquisitionStepDescription> createFaceAuthSession(@NonNull String user, @NonNull String authenticator);

  /**
   * Create the UI session of the voice authenticator.
   */
  UIMultiInputAuthenticationSession<AudioInputResponse, AudioAcquisitionStepDescription> createVoiceAuthSession(@NonNull String user, @NonNull String authenticator);

  /**
   * Create the UI session of a placeholder authenticator.
   */
  UIAuthenticatorSession<PlaceholderInputResponse> createPlaceholderAuthSession(@NonNull String user, @NonNull String authenticator, @NonNull String sdkAuthenticatorType, @NonNull String template, @NonNull String contest, @NonNull String userPrompt);

  /**
   * Create the UI session of the mobile approve authenticator.
   */
  UIAuthenticatorSessionMobileApprove createMobileApproveAuthSession(@NonNull String user, @NonNull String authenticator, @NonNull String transactionHash);

  /**
   * Create the UI session of the TOTP authenticator.
   */
  UIAuthenticatorSessionTotp createTotpAuthSession(@NonNull String user, @NonNull String authenticator);

  /**
   * Create the UI session of the security questions authenticator.
   */
  UIMultiInputAuthenticationSession<SecurityQuestionInputResponse, SecurityQuestionStepDescription> createSecurityQuestionAuthSession(@NonNull String user, @NonNull String authenticator);

  /**
   * Create the UI session of the FIDO2 authenticator.
   */
  UIAuthenticatorSession<Fido2InputResponse> createFido2AuthSession(@NonNull String user, @NonNull String authenticator);

  /**
   * Ask the user to confirm.
   *
   * @return a promise resolved with the user's choice
   */
  PromiseFuture<ConfirmationInput, Void> getConfirmationInput(@NonNull String title, @NonNull String text, @NonNull String positiveOption, @NonNull String negativeOption, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Show information to the user.
   *
   * @return a promise resolved when the user acknowledged it
   */
  PromiseFuture<ConfirmationInput, Void> getInformationResponse(@NonNull String title, @NonNull String text, @NonNull String buttonOption, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Create a QR code scanning session.
   */
  ScanQrSession createScanQrSession(@Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Create the session shown while a ticket waits for processing.
   */
  UITicketWaitSession createTicketWaitSession(@Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Create the UI session of a form.
   */
  UIFormSession createFormSession(@NonNull String userName, @NonNull JSONObject formDescription);

  /**
   * Create the UI session of the authentication configuration.
   */
  UIAuthenticationConfigurationSession createAuthenticationConfigurationSession(@NonNull String userName);

  /**
   * Create the UI session that promotes authenticator registration.
   */
  UIPromotionSession createRegistrationPromotionSession(@NonNull String registrationMethod, @Nullable PolicyAction action);

  /**
   * Create the UI session of device management.
   */
  UIDeviceManagementSession createDeviceManagementSession(@NonNull String userName);

  /**
   * Create the UI session of approvals management.
   */
  UIApprovalsSession createApprovalsSession(@NonNull String userName);

  /**
   * Create the UI session of TOTP code generation.
   */
  UITotpGenerationSession createTotpGenerationSession(@NonNull String userName, @Nullable String authenticatorId);

  /**
   * Process JSON data sent by the server.
   *
   * @return a promise resolved with the result of the processing
   */
  PromiseFuture<JsonDataProcessingResult, Void> processJsonData(@NonNull JSONObject jsonData, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Tell the user that the policy rejected the flow.
   *
   * @return a promise resolved when the user acknowledged it
   */
  PromiseFuture<ConfirmationInput, Void> handlePolicyRejection(@Nullable String message, @Nullable String userName, @Nullable String url, @Nullable JSONObject info, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Ask the user whether to follow a redirect to another policy.
   *
   * @return a promise resolved with the user's response
   */
  PromiseFuture<RedirectInput, Void> handlePolicyRedirect(@NonNull RedirectType type, @Nullable String redirectURL, @Nullable String errorMessage, @Nullable JSONObject claim, @Nullable Map<String, Object> clientContext);

  /**
   * Create the controller of the fingerprint prompt of a session.
   */
  FingerprintPromptController createFingerprintPromptController(@NonNull UIAuthenticatorSession<FingerprintInput> session);

  /**
   * Start an activity for the SDK.
   */
  void startActivity(@NonNull Intent intent, @NonNull StartActivityReason reason, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * Tell the user that a local authenticator was invalidated.
   *
   * @return a promise resolved when the user acknowledged it
   */
  PromiseFuture<Boolean, Void> localAuthenticatorInvalidated(@NonNull AuthenticatorDescription authenticator, @Nullable Map<String, Object> clientContext);

}
