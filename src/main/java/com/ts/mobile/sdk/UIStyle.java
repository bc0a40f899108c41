package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

/**
 * A style element of the UI.
 */
public interface UIStyle {
  public static String __tarsusInterfaceName = "UIStyle";

  /**
   * @return background color, or null
   */
  @Nullable
  TSColor getBackgroundColor();

  /**
   * @return tint color, or null
   */
  @Nullable
  TSColor getTintColor();

  /**
   * @return line color, or null
   */
  @Nullable
  TSColor getLineColor();

  /**
   * @return icon color, or null
   */
  @Nullable
  TSColor getIconColor();

  /**
   * @return URL of an image, or null
   */
  @Nullable
  String getImageUrl();

  /**
   * @return font name, or null
   */
  @Nullable
  String getFontName();

  /**
   * @return font size, or null
   */
  @Nullable
  Integer getFontSize();

  /**
   * @return whether the font is bold, or null
   */
  @Nullable
  Boolean getFontBold();

  /**
   * @return whether input is masked, or null
   */
  @Nullable
  Boolean getMaskInput();

}
