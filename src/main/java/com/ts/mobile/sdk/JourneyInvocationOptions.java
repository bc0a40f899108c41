package com.ts.mobile.sdk;

/**
 * Base class for invocation options used when invoking a journey.
 */
public abstract class JourneyInvocationOptions {
    public static String __tarsusInterfaceName = "JourneyInvocationOptions";

    private String mFlowId;

    /**
     * @return Identifier of the flow the journey runs in.
     */
    public String getFlowId() {
        return mFlowId;
    }

    public void setFlowId(String flowId) {
        mFlowId = flowId;
    }
}
