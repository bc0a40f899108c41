package com.ts.mobile.sdk;

/**
 * Control requests of a registration promotion session.
 */
public enum PromotionControlRequest {
    /**
     * Skip the promotion and continue
     */
    Skip,
    /**
     * Abort the journey
     */
    Abort;

    public static PromotionControlRequest valueOf(Integer index){
        return PromotionControlRequest.class.getEnumConstants()[index];
    }
}
