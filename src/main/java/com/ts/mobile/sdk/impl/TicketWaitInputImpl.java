/*
 * Factories for ticket-wait inputs that both return a TicketWaitInputPollRequestImpl. One builds a
 * plain poll request, and the other builds a long poll request that also carries a polling
 * timeout.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.TicketWaitInput;
import com.ts.mobile.sdk.TicketWaitInputPollRequest;

public class TicketWaitInputImpl extends TicketWaitInput {

    public static TicketWaitInput createPollRequestImpl() {
        TicketWaitInput result = new TicketWaitInputPollRequestImpl();
        return result;
    }

    public static TicketWaitInput createLongPollRequestImpl(@NonNull Integer pollingTimeout) {
        // The variable is typed as TicketWaitInputPollRequest so that setPollingTimeout can be
        // reached without a cast.
        TicketWaitInputPollRequest result = new TicketWaitInputPollRequestImpl();
        result.setPollingTimeout(pollingTimeout);
        return result;
    }
}
