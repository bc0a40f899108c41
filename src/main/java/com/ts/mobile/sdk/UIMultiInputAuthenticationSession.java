package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

/**
 * The UI session of an authenticator that collects several inputs, step by step.
 *
 * @param <ResponseType> the type of the input the session collects
 * @param <StepType> the type of the step descriptions
 */
public interface UIMultiInputAuthenticationSession<ResponseType extends InputResponseType, StepType extends MultiInputStepDescription> extends UIAuthenticatorSession<ResponseType> {
  public static String __tarsusInterfaceName = "UIMultiInputAuthenticationSession";

  /**
   * Sets the step to collect next.
   *
   * @param inputIndex  index of the input
   * @param inputTypeIndex  index of the input type
   * @param description  description of the step
   */
  void setInputStep(@NonNull Integer inputIndex, @NonNull Integer inputTypeIndex, @NonNull StepType description);

}
