package com.ts.mobile.sdk;

/**
 * An opaque object that only has an ID and a text that will be presented to the user.
 */
public interface SecurityQuestion {
  /**
   * getAnswered returns a boxed Boolean with no non-null mark, so check it for null before
   * unboxing.
   */
  public static String __tarsusInterfaceName = "SecurityQuestion";

  /**
   * Get the ID of the security question.
   *
   * @return the ID of the security question
   */
  String getSecurityQuestionId();

  /**
   * Get the text of the security question. This will be the text that the user sees in the
   * application and to be answered.
   *
   * @return the text of the security question
   */
  String getSecurityQuestionText();

  /**
   * Get whether the security question is answered.
   *
   * @return whether the security question is answered
   */
  Boolean getAnswered();

}
