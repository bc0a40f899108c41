/*
 * Holds the optional texts and the confirmation flag for a biometric prompt as plain nullable
 * properties; each setter stores its value as given and each getter returns it. The class is
 * abstract, so it is used only through a subclass.
 */
package com.ts.mobile.sdkhost;

import androidx.annotation.Nullable;

public abstract class BiometricPromptInfo {
public static String __tarsusInterfaceName = "BiometricPromptInfo";

/**
 * Every field starts null, so a caller reading a property it never set gets null.
 */
@Nullable private String mLocalizedTitle;
@Nullable private String mLocalizedSubtitle;
@Nullable private String mLocalizedPrompt;
@Nullable private String mFallbackButtonTitle;
@Nullable private String mCancelButtonTitle;
/**
 * Boxed, so it has three states: true, false, or null when not set.
 */
@Nullable private Boolean mRequireConfirmation;

@Nullable public String getLocalizedTitle() { return mLocalizedTitle; }
public void setLocalizedTitle(@Nullable String value) { mLocalizedTitle = value; }

@Nullable public String getLocalizedSubtitle() { return mLocalizedSubtitle; }
public void setLocalizedSubtitle(@Nullable String value) { mLocalizedSubtitle = value; }

@Nullable public String getLocalizedPrompt() { return mLocalizedPrompt; }
public void setLocalizedPrompt(@Nullable String value) { mLocalizedPrompt = value; }

@Nullable public String getFallbackButtonTitle() { return mFallbackButtonTitle; }
public void setFallbackButtonTitle(@Nullable String value) { mFallbackButtonTitle = value; }

@Nullable public String getCancelButtonTitle() { return mCancelButtonTitle; }
public void setCancelButtonTitle(@Nullable String value) { mCancelButtonTitle = value; }

@Nullable public Boolean getRequireConfirmation() { return mRequireConfirmation; }
public void setRequireConfirmation(@Nullable Boolean value) { mRequireConfirmation = value; }

}
