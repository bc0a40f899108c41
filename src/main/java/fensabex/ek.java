/*
 * Implements the SDK's UIFormSession by forwarding startSession, promiseFormInput, onContinue,
 * onError and endSession to native methods bound in the static block, leaving all behaviour to the
 * managed peer. The class is abstract, so it is used through subclasses such as em, whose
 * constructors call this one before doing their own activation. JSON objects and the map pass
 * through unchanged. Only promiseFormInput returns a value, a PromiseFuture from native code.
 */
package fensabex;

public abstract class ek
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.ts.mobile.sdk.UIFormSession
{
	/**
	 * Each entry ends with the interface invoker type, because these methods implement
	 * UIFormSession.
	 */
	public static final String __md_methods = 
			"n_endSession:()V:GetEndSessionHandler:Com.TS.Mobile.Sdk.IUIFormSessionInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_onContinue:(Lorg/json/JSONObject;)V:GetOnContinue_Lorg_json_JSONObject_Handler:Com.TS.Mobile.Sdk.IUIFormSessionInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_onError:(Lorg/json/JSONObject;)V:GetOnError_Lorg_json_JSONObject_Handler:Com.TS.Mobile.Sdk.IUIFormSessionInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_promiseFormInput:()Lcom/ts/mobile/sdk/util/PromiseFuture;:GetPromiseFormInputHandler:Com.TS.Mobile.Sdk.IUIFormSessionInvoker, Transmit.Sdk.Droid.Binding\n" +
			"n_startSession:(Ljava/util/Map;Lcom/ts/mobile/sdk/PolicyAction;)V:GetStartSession_Ljava_util_Map_Lcom_ts_mobile_sdk_PolicyAction_Handler:Com.TS.Mobile.Sdk.IUIFormSessionInvoker, Transmit.Sdk.Droid.Binding\n" +
			"";
	static {
		mono.android.Runtime.register ("ek, Axa.Mobile.Droid.Phone", ek.class, __md_methods);
	}


	public ek ()
	{
		super ();
		if (getClass () == ek.class)
			mono.android.TypeManager.Activate ("ek, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	public void endSession ()
	{
		n_endSession ();
	}

	private native void n_endSession ();


	public void onContinue (org.json.JSONObject p0)
	{
		n_onContinue (p0);
	}

	private native void n_onContinue (org.json.JSONObject p0);


	public void onError (org.json.JSONObject p0)
	{
		n_onError (p0);
	}

	private native void n_onError (org.json.JSONObject p0);


	public com.ts.mobile.sdk.util.PromiseFuture promiseFormInput ()
	{
		return n_promiseFormInput ();
	}

	private native com.ts.mobile.sdk.util.PromiseFuture n_promiseFormInput ();


	public void startSession (java.util.Map p0, com.ts.mobile.sdk.PolicyAction p1)
	{
		n_startSession (p0, p1);
	}

	private native void n_startSession (java.util.Map p0, com.ts.mobile.sdk.PolicyAction p1);

	private java.util.ArrayList refList;
	/**
	 * Subclasses such as em declare their own refList and same-named public methods that override
	 * these, so an em instance adds to its own list and this one stays null.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
