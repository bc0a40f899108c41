package com.ts.mobile.sdk;

import java.util.List;

/**
 * A request to answer some number of security questions that can be provided out of a list of questions.
 */
public interface SecurityQuestionStepDescription extends MultiInputStepDescription {
  /**
   * Counts and lengths are boxed Integers. Nothing here ensures min length is at most max length,
   * or min answers is at most the number of questions.
   */
  public static String __tarsusInterfaceName = "SecurityQuestionStepDescription";

  /**
   * Get the list of security questions from which the user has to answer the required minimum number
   * of security questions.
   *
   * @return the list of security questions from which the user has to answer
   */
  List<SecurityQuestion> getSecurityQuestions();

  /**
   * Get the minimum number of security questions that have to be answered.
   *
   * @return the minimum number of security questions that have to be answered
   */
  Integer getMinAnswersNeeded();

  /**
   * Get the minimum length restriction the answers to security questions.
   *
   * @return minimum length answers to security questions can have
   */
  Integer getMinAnswerLength();

  /**
   * Get the maximum length restriction the answers to security questions.
   *
   * @return maximum length answers to security questions can have
   */
  Integer getMaxAnswerLength();

}
