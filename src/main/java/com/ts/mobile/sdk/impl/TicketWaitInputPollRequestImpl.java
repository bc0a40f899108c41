/*
 * Concrete poll-request type with a no-argument constructor, built by the factories in
 * TicketWaitInputImpl.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.TicketWaitInputPollRequest;

public class TicketWaitInputPollRequestImpl extends
        TicketWaitInputPollRequest {

    public TicketWaitInputPollRequestImpl() {
    }
}
