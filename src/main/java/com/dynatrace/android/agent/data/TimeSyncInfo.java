/*
 * Immutable pair of a server time offset and a transmission-time-fallback flag, both fixed at
 * construction.
 */
package com.dynatrace.android.agent.data;

public class TimeSyncInfo {
	public final long serverTimeOffset;
	public final boolean useTransmissionTimeFallback;

	public TimeSyncInfo(long serverTimeOffset, boolean useTransmissionTimeFallback) {
		this.serverTimeOffset = serverTimeOffset;
		this.useTransmissionTimeFallback = useTransmissionTimeFallback;
	}
	
}
