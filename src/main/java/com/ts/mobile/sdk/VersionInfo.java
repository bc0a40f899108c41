package com.ts.mobile.sdk;

/**
 * Version information of the SDK.
 */
public interface VersionInfo {
  public static String __tarsusInterfaceName = "VersionInfo";

  /**
   * @return the SDK version
   */
  String getSdkVersion();

  /**
   * @return the name of the platform the SDK runs on
   */
  String getPlatformName();

  /**
   * @return the API level of the SDK
   */
  Integer getApiLevel();

  /**
   * @return the version of the Tarsus engine
   */
  String getTarsusVersion();

}
