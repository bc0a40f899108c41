/*
 * Holds two public mutable long values, t1 and t2, with no logic.
 */
package com.dynatrace.android.agent.comm;

public class TimeSyncResponse {
	public long t1;
	
	public long t2;
}
