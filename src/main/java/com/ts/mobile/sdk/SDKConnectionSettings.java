/*
 * Carries the settings for connecting to a server: address, realm, application id, token name,
 * token and crypto mode. Each is a plain mutable field with a getter and a setter, and none is
 * validated. Instances come from the static factories, which hand their arguments to
 * SDKConnectionSettingsImpl. Whether flow ids are sent as an HTTP header is left to the concrete
 * subclass through the abstract setter and getter at the end.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.SDKConnectionSettingsImpl;

public abstract class SDKConnectionSettings {
  public static String __tarsusInterfaceName = "SDKConnectionSettings";

  private String mServerAddress;
  
  public String getServerAddress() {
    return mServerAddress;
  }
  
  public void setServerAddress(String serverAddress) {
    this.mServerAddress = serverAddress;
  }

  private String mRealm;
  
  public String getRealm() {
    return mRealm;
  }
  
  public void setRealm(String realm) {
    this.mRealm = realm;
  }

  private String mAppId;
  
  public String getAppId() {
    return mAppId;
  }
  
  public void setAppId(String appId) {
    this.mAppId = appId;
  }

  /**
   * Neither factory takes a token name, so it can only be supplied through setTokenName.
   */
  private String mTokenName;
  
  public String getTokenName() {
    return mTokenName;
  }
  
  public void setTokenName(String tokenName) {
    this.mTokenName = tokenName;
  }

  private String mToken;
  
  public String getToken() {
    return mToken;
  }
  
  public void setToken(String token) {
    this.mToken = token;
  }

  private ConnectionCryptoMode mCryptoMode;
  
  public ConnectionCryptoMode getCryptoMode() {
    return mCryptoMode;
  }
  
  public void setCryptoMode(ConnectionCryptoMode cryptoMode) {
    this.mCryptoMode = cryptoMode;
  }

  
  public static SDKConnectionSettings create(@NonNull String serverAddress,
                                       @NonNull String realm,
                                       @NonNull String appId,
                                       @NonNull String token) {
    return SDKConnectionSettingsImpl.createImpl(serverAddress, realm, appId, token);
  }
  public static SDKConnectionSettings createWithCryptoMode(@NonNull String serverAddress,
                                                     @NonNull String realm,
                                                     @NonNull String appId,
                                                     @NonNull String token,
                                                     @NonNull ConnectionCryptoMode cryptoMode) {
    return SDKConnectionSettingsImpl.createWithCryptoModeImpl(serverAddress, realm, appId, token, cryptoMode);
  }
  /**
   * The subclass decides how this flag is stored and read back by shouldSendFlowIdAsHttpHeader.
   */
  abstract public void setSendFlowIdAsHttpHeader(@NonNull Boolean sendFlowIdAsHttpHeader);
  abstract public Boolean shouldSendFlowIdAsHttpHeader();
}
