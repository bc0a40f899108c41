package com.ts.common.internal.core.external_authenticators.face;

/**
 * Command codes for the capturing device state, fixed at 0, 1 and 2.
 */
public interface FaceAuthenticatorCommand {

    /**
     * Set current capturing device state to FREEZE.
     */
    int IMAGE_FREEZE = 0;

    /**
     * Set current capturing device state to UNFREEZE.
     */
    int IMAGE_UNFREEZE = 1;

    /**
     * Changes current capturing device state to SAVE.
     */
    int IMAGE_SAVE = 2;
}
