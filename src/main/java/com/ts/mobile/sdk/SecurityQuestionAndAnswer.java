/*
 * Pairs a SecurityQuestion with a SecurityQuestionAnswer, plus a public removal flag. The question
 * and answer setters are protected, so code outside this package and its subclasses can set them
 * only through the two factories, which delegate to SecurityQuestionAndAnswerImpl.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.SecurityQuestionAndAnswerImpl;

/**
 * A pair of question and answer to that question. Each such object contains one pair of a security
 * question and its answer.
 */
public abstract class SecurityQuestionAndAnswer {
  public static String __tarsusInterfaceName = "SecurityQuestionAndAnswer";

  private SecurityQuestion mQuestion;
  
  public SecurityQuestion getQuestion() {
    return mQuestion;
  }
  
  protected void setQuestion(SecurityQuestion question) {
    this.mQuestion = question;
  }

  private SecurityQuestionAnswer mAnswer;
  
  public SecurityQuestionAnswer getAnswer() {
    return mAnswer;
  }
  
  protected void setAnswer(SecurityQuestionAnswer answer) {
    this.mAnswer = answer;
  }

  private Boolean mIsRemoved;
  
  public Boolean getIsRemoved() {
    return mIsRemoved;
  }
  
  public void setIsRemoved(Boolean isRemoved) {
    this.mIsRemoved = isRemoved;
  }

  
  public static SecurityQuestionAndAnswer createAnswerToQuestion(@NonNull SecurityQuestion question,
                                                           @NonNull SecurityQuestionAnswer answer) {
    return SecurityQuestionAndAnswerImpl.createAnswerToQuestionImpl(question, answer);
  }
  /**
   * Unlike createAnswerToQuestion, this takes no answer; it builds a removal request for the given
   * question alone.
   */
  public static SecurityQuestionAndAnswer createAnswerRemovalRequest(@NonNull SecurityQuestion question) {
    return SecurityQuestionAndAnswerImpl.createAnswerRemovalRequestImpl(question);
  }
}
