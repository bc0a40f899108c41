package com.dynatrace.android.agent.comm;

/**
 * Each field starts at the default shown here, so an instance built without server data carries
 * these values.
 */
public class ConfigResponse {
	
	// initialized at construction time with defaults
	public boolean uemActive = true;   
	public int sendEventTimeout = 120; // after this many seconds, we must send something
	public int collectLcData = 1;
	public int sendCrashData = 1;	// send crash info to server
    public int sendErrorData = 1; //send internal error info to server
	public int visitTimeout = 600;	// inactivity period after which we must send a visit start event
	
	public int serverId = 1;
	public int trafficControl = 100;
	public int multiplicity = 1;
}
