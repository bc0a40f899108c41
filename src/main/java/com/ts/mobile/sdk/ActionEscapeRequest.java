package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Request to escape from the active journey using a chosen escape option.
 */
public abstract class ActionEscapeRequest {
    /**
     * Static, so all subclasses share this one value unless they declare their own.
     */
    public static String __tarsusInterfaceName = "ActionEscapeRequest";

    /**
     * Null until setEscapeOption is called. The setter keeps the given reference.
     */
    private ActionEscapeOption mEscapeOption;

    /**
     * Getter for the chosen escape option describing the action to be taken
     *
     * @return The escape option
     */
    public ActionEscapeOption getEscapeOption() {
        return mEscapeOption;
    }

    /**
     * Setter for the chosen escape option describing the action to be taken
     *
     * @param escapeOption The escape option
     */
    public void setEscapeOption(ActionEscapeOption escapeOption) {
        mEscapeOption = escapeOption;
    }

    /**
     * Unlike the escape option, this is annotated nullable, and a null value is accepted by the
     * setter.
     */
    @Nullable
    private JSONObject mEscapeParameters;

    /**
     * Getter for additional parameters for an escape option describing the action to be taken
     * which may have data already filled as a result of previous requests to supply input during
     * the same journey or the same session.
     *
     * @return The escape parameters
     */
    @Nullable
    public JSONObject getEscapeParameters() {
        return mEscapeParameters;
    }

    /**
     * Setter for additional parameters for an escape option describing the action to be taken
     * which may have data already filled as a result of previous requests to supply input during
     * the same journey or the same session.
     *
     * @param escapeParameters The escape parameters
     */
    public void setEscapeParameters(@Nullable JSONObject escapeParameters) {
        mEscapeParameters = escapeParameters;
    }
}
