package com.ts.mobile.sdk;

/**
 * Enumeration describing the nature of a {@link ActionEscapeOption}
 *
 */
public enum ActionEscapeOptionPresentation {
    /**
     * Hide the escape option - Do not present a user interface
     */
    Hide,
    /**
     * This escape option leads to an action. Recommended UI would be a button or menu item
     */
    Action,
    /**
     * This escape option represents a "Cancel" action. Recommended UI would be a "Cancel" button or
     * another expected UI paradigm, respecting the nuances of the visualization platform
     */
    Cancel,
    /**
     * This escape option specifies a custom implementation details. Recommended implementation is
     * to disregard this option
     */
    Custom;

    /**
     * Returns the constant at the given ordinal
     */
    public static ActionEscapeOptionPresentation valueOf(Integer integer) {
        // Maps by ordinal: 0 gives Hide and 3 gives Custom. Other values throw
        // ArrayIndexOutOfBoundsException, and a null Integer throws NullPointerException on
        // unboxing. Reordering constants changes this mapping.
        return values()[integer];
    }
}
