/*
 * Holds the text of a single answer. The setter is protected, so code outside this package and its
 * subclasses gets an instance with text only through createWithText, which delegates to
 * SecurityQuestionAnswerImpl.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.SecurityQuestionAnswerImpl;

/**
 * A single answer to a security question.
 */
public abstract class SecurityQuestionAnswer {
  public static String __tarsusInterfaceName = "SecurityQuestionAnswer";

  private String mAnswerText;
  
  public String getAnswerText() {
    return mAnswerText;
  }
  
  protected void setAnswerText(String answerText) {
    this.mAnswerText = answerText;
  }

  
  public static SecurityQuestionAnswer createWithText(@NonNull String answerText) {
    return SecurityQuestionAnswerImpl.createWithTextImpl(answerText);
  }
}
