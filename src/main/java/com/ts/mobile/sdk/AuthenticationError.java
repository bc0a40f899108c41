package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;

import org.json.JSONObject;

/**
 * Representation of authentication error.
 *
 * Allows a standardized representation of failues that occur during authentication.
 *
 * AuthenticationError is also returned when promised API is rejected.
 */
public abstract class AuthenticationError extends RuntimeException {
  /**
   * Extends RuntimeException, so it is unchecked. The throws clauses below do not force callers to
   * catch it.
   */
  public static String __tarsusInterfaceName = "AuthenticationError";

  /**
   * Null until a subclass calls setErrorCode. The setter is protected, so only subclasses can
   * assign it.
   */
  private AuthenticationErrorCode mErrorCode;

  /**
   * Getter for {@link AuthenticationError} error code
   *
   * @return error code
   */
  public AuthenticationErrorCode getErrorCode() {
    return mErrorCode;
  }

  protected void setErrorCode(AuthenticationErrorCode errorCode) {
    this.mErrorCode = errorCode;
  }

  /**
   * Kept separately from Throwable's own message. Null until setMessage is called.
   */
  private String mMessage;

  /**
   * Getter for error message
   *
   * @return message
   */
  @Override
  public String getMessage() {
    // Overrides Throwable.getMessage, so toString and logging show mMessage, not any message
    // passed to the superclass constructor.
    return mMessage;
  }

  protected void setMessage(String message) {
    this.mMessage = message;
  }

  private JSONObject mData;

  /**
   * Getter for JSON representation of error description.
   *
   * @return JSON representation of error description
   */
  public JSONObject getData() {
    return mData;
  }

  /**
   * Public, unlike the error code and message setters, so any caller may replace the data.
   */
  public void setData(JSONObject data) {
    this.mData = data;
  }

/**
   * Get boolean property
   *
   * @param property The property for which the value is requested
   * @return boolean property value
   * @throws AuthenticationError Exception thrown when there was no such property
   */

  public abstract Boolean getPublicBooleanProperty(@NonNull AuthenticationErrorProperty property) throws AuthenticationError;

  /**
   * Get integer property
   *
   * @param property The property for which the value is requested
   * @return integer property value
   * @throws AuthenticationError Exception thrown when there was no such property
   */
  public abstract Integer getPublicNumberProperty(@NonNull AuthenticationErrorProperty property) throws AuthenticationError;

  /**
   * Get string property
   *
   * @param property Property for which the value is requested
   * @return string property value
   * @throws AuthenticationError Exception thrown when there was no such property
   */
  public abstract String getPublicStringProperty(@NonNull AuthenticationErrorProperty property) throws AuthenticationError;

  /**
   * Get Authenticator Error Property symbol
   *
   * @param property Property for which the value is requested
   * @return  {@link AuthenticationErrorPropertySymbol} symbol for Authentcator Error Property
   * @throws AuthenticationError Exception thrown when there was no such property
   */
    public abstract AuthenticationErrorPropertySymbol getPublicSymbolicProperty(@NonNull AuthenticationErrorProperty property) throws AuthenticationError;

  /**
   * Create an application generated general error.
   *
   * @param message The error description.
   * @param data    The JSON representation of error.
   * @return Application generated error.
   */

  public static AuthenticationError createApplicationGeneratedGeneralError(@NonNull String message, @NonNull JSONObject data) {
    // Both factories delegate to AuthenticationErrorImpl and require non-null arguments.
    return AuthenticationErrorImpl.createApplicationGeneratedGeneralErrorImpl(message, data);
  }

  /**
   * Create an application generated communication error.
   *
   * @param message The error description.
   * @param data    The JSON representation of error.
   * @return Application generated error.
   */

  public static AuthenticationError createApplicationGeneratedCommunicationError(@NonNull String message, @NonNull JSONObject data) {
    return AuthenticationErrorImpl.createApplicationGeneratedCommunicationErrorImpl(message, data);
  }

}
