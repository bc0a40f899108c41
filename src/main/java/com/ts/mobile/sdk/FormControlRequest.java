/*
 * Form outcomes are indexed by declaration position: 0 is Submit, 1 is Abort, 2 is Escape.
 */
package com.ts.mobile.sdk;

/**
 * Iterative user engagement session interaction.
 */
public enum FormControlRequest {
    Submit,
    Abort,
    Escape;

    public static FormControlRequest valueOf(Integer index){
        return FormControlRequest.class.getEnumConstants()[index];
    }

}
