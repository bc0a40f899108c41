package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Gives the UI of a session access to the strings and styles of the SDK.
 */
public interface UIContext {
  public static String __tarsusInterfaceName = "UIContext";

  /**
   * Returns a string associated with a given ID or null if no such string exists.
   *
   * @param id    The ID of the string
   */
  @Nullable
  String getString(@NonNull String id);

  /**
   * Returns the formatted string with the given ID or null if no such string exists.
   *
   * @param id    The ID of the string
   * @param params    A list of parameters used with the format for the string
   */
  @Nullable
  String formatString(@NonNull String id, @Nullable List<String> params);

  /**
   * Returns a style element or null.
   *
   * @param ids    The ids of the style element, in order of priority.
   */
  @Nullable
  UIStyle getStyle(@NonNull List<String> ids);

}
