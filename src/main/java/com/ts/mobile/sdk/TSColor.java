package com.ts.mobile.sdk;

/**
 * Used to represent CSS-like rich text colors.
 */
public interface TSColor {
  /**
   * The hex value comes back as a String, not a number.
   */
  public static String __tarsusInterfaceName = "TSColor";

  /**
   * Get the color as a hexadecimal value.
   *
   * @return the color as a hexadecimal value
   */
  String getHexValue();

}
