/*
 * Base type for responses to a security question request. Its one factory turns a list of
 * question-and-answer pairs into a response through SecurityQuestionInputResponseImpl.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.SecurityQuestionInputResponseImpl;

import java.util.List;

/**
 * The input response to a security question input request.
 */
public abstract class SecurityQuestionInputResponse extends InputResponseType {
  public static String __tarsusInterfaceName = "SecurityQuestionInputResponse";

  
  public static SecurityQuestionInputResponse createSecurityQuestionAnswersInputResponse(@NonNull List<SecurityQuestionAndAnswer> answers) {
    return SecurityQuestionInputResponseImpl.createSecurityQuestionAnswersInputResponseImpl(answers);
  }
}
