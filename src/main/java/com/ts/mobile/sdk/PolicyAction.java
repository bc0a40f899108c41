package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The policy action in the context of which the UI is requested.
 */
public interface PolicyAction {
    public static String __tarsusInterfaceName = "PolicyAction";

    /**
     * @return Whether the action is a pseudo action, not defined in the policy.
     */
    Boolean getIsPseudoAction();

    /**
     * @return Type of the action.
     */
    String getActionType();

    /**
     * @return Alternative label of the action.
     */
    String getAltLabel();

    /**
     * @return The UI context of the action.
     */
    UIContext getUiContext();

    /**
     * @return Escape options available for the action.
     */
    List<ActionEscapeOption> getEscapeOptions();

    /**
     * Look up an escape option of the action.
     *
     * @param escapeOptionId id of the escape option
     * @return the escape option
     * @throws AuthenticationError if the action has no such escape option
     */
    ActionEscapeOption escapeOptionById(@NonNull String escapeOptionId) throws AuthenticationError;
}
