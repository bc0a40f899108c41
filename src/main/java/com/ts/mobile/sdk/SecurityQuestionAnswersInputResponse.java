package com.ts.mobile.sdk;

import java.util.List;

/**
 * The answers provided in response to a security question input request, represented as a list
 * of question-and-answer pairs.
 */
public abstract class SecurityQuestionAnswersInputResponse extends SecurityQuestionInputResponse {
  public static String __tarsusInterfaceName = "SecurityQuestionAnswersInputResponse";

  /**
   * The list is stored and returned by reference, so changes made through either reference show in
   * both.
   */
  private List<SecurityQuestionAndAnswer> mAnswers;
  
  public List<SecurityQuestionAndAnswer> getAnswers() {
    return mAnswers;
  }
  
  protected void setAnswers(List<SecurityQuestionAndAnswer> answers) {
    this.mAnswers = answers;
  }

  
}
