package com.ts.mobile.sdk;

/**
 * Contains details about the generation of a TOTP code.
 */
public interface TotpGenerationRequest {
  /**
   * Mutable request: every getter has a matching setter, so whoever holds it can change the
   * generator name, challenge, user ID or handle type. None of the setters is marked non-null.
   */
  public static String __tarsusInterfaceName = "TotpGenerationRequest";

  /**
   * Get the name of the TOTP generator used for generating the output TOTP.
   * 
   * @return the name of the TOTP generator used for generating the output TOTP
   */
  String getGeneratorName();

  /**
   * Set the name of the TOTP generator used for generating the output TOTP.
   * 
   * @param totpGeneratorName    name of the TOTP generator used for generating the output TOTP
   */
  void setGeneratorName(String totpGeneratorName);

  /**
   * Get a {@code String} to be used as a challenge in generating the TOTP.
   * 
   * @return a {@code String} to be used as a challenge in generating the TOTP
   */
  String getChallenge();

  /**
   * Set a {@code String} to be used as a challenge in generating the TOTP.
   * 
   * @param totpChallenge    a {@code String} to be used as a challenge in generating the TOTP
   */
  void setChallenge(String totpChallenge);

  /**
   * Get the user identifier of the TOTP generation request.
   * 
   * @return the user identifier of the TOTP generation request
   */
  String getUserId();

  /**
   * Set the user identifier of the TOTP generation request.
   * 
   * @param totpUserId    the user identifier of the TOTP generation request
   */
  void setUserId(String totpUserId);

  /**
   * Get userHandleType.
   * 
   * @return userHandleType
   */
  UserHandleType getUserHandleType();

  /**
   * Set userHandleType.
   * 
   * @param userHandleType    userHandleType
   */
  void setUserHandleType(UserHandleType userHandleType);

}
