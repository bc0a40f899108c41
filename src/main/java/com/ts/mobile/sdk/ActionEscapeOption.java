package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

/**
 * Representation of an action escape option
 */
public interface ActionEscapeOption {
    /**
     * Interface fields are implicitly public static final, so this is a constant.
     */
    static String __tarsusInterfaceName = "ActionEscapeOption";

    /**
     * The id of this escape option
     */
    String getId();
    /**
     * A human readable string of this escape option
     */
    @Nullable
    String getDisplayName();
    /**
     * The {@link ActionEscapeOptionPresentation} for this escape option
     */
    ActionEscapeOptionPresentation getPresentation();
}
