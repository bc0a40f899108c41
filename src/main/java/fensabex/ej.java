/*
 * Forwards ten SDK callbacks to native methods registered in the static block: session factories
 * named for PIN, fingerprint, device biometrics and OTP, a fingerprint prompt controller factory,
 * and the authenticator menu, JSON, fallback and information-response hooks. Every public method
 * passes its arguments unchanged and returns exactly what native code gives back. Four of them
 * return a PromiseFuture instead of a direct value. The only constructor takes no arguments and
 * links the instance to its managed peer. refList keeps added objects reachable until cleared.
 */
package fensabex;

public class ej
	extends e3
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Unlike the interface-backed tables, these entries end after the handler getter and carry no
	 * invoker type field.
	 */
	public static final String __md_methods = 
			"n_createPinAuthSession:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Integer;)Lcom/ts/mobile/sdk/UIAuthenticatorSession;:GetCreatePinAuthSession_Ljava_lang_String_Ljava_lang_String_Ljava_lang_Integer_Handler\n" +
			"n_createFingerprintAuthSession:(Ljava/lang/String;Ljava/lang/String;)Lcom/ts/mobile/sdk/UIAuthenticatorSession;:GetCreateFingerprintAuthSession_Ljava_lang_String_Ljava_lang_String_Handler\n" +
			"n_createDeviceBiometricsAuthSession:(Ljava/lang/String;Ljava/lang/String;)Lcom/ts/mobile/sdk/UIAuthenticatorSession;:GetCreateDeviceBiometricsAuthSession_Ljava_lang_String_Ljava_lang_String_Handler\n" +
			"n_createFingerprintPromptController:(Lcom/ts/mobile/sdk/UIAuthenticatorSession;)Lcom/ts/mobile/sdk/FingerprintPromptController;:GetCreateFingerprintPromptController_Lcom_ts_mobile_sdk_UIAuthenticatorSession_Handler\n" +
			"n_createOtpAuthSession:(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Lcom/ts/mobile/sdk/OtpTarget;)Lcom/ts/mobile/sdk/UIAuthenticatorSessionOtp;:GetCreateOtpAuthSession_Ljava_lang_String_Ljava_lang_String_Ljava_util_List_Lcom_ts_mobile_sdk_OtpTarget_Handler\n" +
			"n_shouldIncludeDisabledAuthenticatorsInMenu:(Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)Ljava/lang/Boolean;:GetShouldIncludeDisabledAuthenticatorsInMenu_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler\n" +
			"n_selectAuthenticator:(Ljava/util/List;Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)Lcom/ts/mobile/sdk/util/PromiseFuture;:GetSelectAuthenticator_Ljava_util_List_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler\n" +
			"n_processJsonData:(Lorg/json/JSONObject;Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)Lcom/ts/mobile/sdk/util/PromiseFuture;:GetProcessJsonData_Lorg_json_JSONObject_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler\n" +
			"n_selectAuthenticatorFallbackAction:(Ljava/util/List;Lcom/ts/mobile/sdk/AuthenticatorDescription;Lcom/ts/mobile/sdk/UIAuthenticatorSession;Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)Lcom/ts/mobile/sdk/util/PromiseFuture;:GetSelectAuthenticatorFallbackAction_Ljava_util_List_Lcom_ts_mobile_sdk_AuthenticatorDescription_Lcom_ts_mobile_sdk_UIAuthenticatorSession_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler\n" +
			"n_getInformationResponse:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)Lcom/ts/mobile/sdk/util/PromiseFuture;:GetGetInformationResponse_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler\n" +
			"";
	static {
		mono.android.Runtime.register ("ej, Axa.Mobile.Droid.Phone", ej.class, __md_methods);
	}


	public ej ()
	{
		super ();
		// Constructing an ej runs the superclass constructor first, and then this check activates
		// the ej peer. A subclass of ej would skip this call and activate its own peer.
		if (getClass () == ej.class)
			mono.android.TypeManager.Activate ("ej, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}


	/**
	 * p2 is a boxed Integer and is handed on without unboxing, so a null value does not throw
	 * here.
	 */
	public com.ts.mobile.sdk.UIAuthenticatorSession createPinAuthSession (java.lang.String p0, java.lang.String p1, java.lang.Integer p2)
	{
		return n_createPinAuthSession (p0, p1, p2);
	}

	private native com.ts.mobile.sdk.UIAuthenticatorSession n_createPinAuthSession (java.lang.String p0, java.lang.String p1, java.lang.Integer p2);


	public com.ts.mobile.sdk.UIAuthenticatorSession createFingerprintAuthSession (java.lang.String p0, java.lang.String p1)
	{
		return n_createFingerprintAuthSession (p0, p1);
	}

	private native com.ts.mobile.sdk.UIAuthenticatorSession n_createFingerprintAuthSession (java.lang.String p0, java.lang.String p1);


	public com.ts.mobile.sdk.UIAuthenticatorSession createDeviceBiometricsAuthSession (java.lang.String p0, java.lang.String p1)
	{
		return n_createDeviceBiometricsAuthSession (p0, p1);
	}

	private native com.ts.mobile.sdk.UIAuthenticatorSession n_createDeviceBiometricsAuthSession (java.lang.String p0, java.lang.String p1);


	/**
	 * Accepts any UIAuthenticatorSession, including those the create methods in this class return,
	 * and hands back the controller the native side builds.
	 */
	public com.ts.mobile.sdk.FingerprintPromptController createFingerprintPromptController (com.ts.mobile.sdk.UIAuthenticatorSession p0)
	{
		return n_createFingerprintPromptController (p0);
	}

	private native com.ts.mobile.sdk.FingerprintPromptController n_createFingerprintPromptController (com.ts.mobile.sdk.UIAuthenticatorSession p0);


	/**
	 * p2 is a raw List and p3 an OtpTarget, both passed as they are. The result has the
	 * OTP-specific type UIAuthenticatorSessionOtp rather than the base session type.
	 */
	public com.ts.mobile.sdk.UIAuthenticatorSessionOtp createOtpAuthSession (java.lang.String p0, java.lang.String p1, java.util.List p2, com.ts.mobile.sdk.OtpTarget p3)
	{
		return n_createOtpAuthSession (p0, p1, p2, p3);
	}

	private native com.ts.mobile.sdk.UIAuthenticatorSessionOtp n_createOtpAuthSession (java.lang.String p0, java.lang.String p1, java.util.List p2, com.ts.mobile.sdk.OtpTarget p3);


	/**
	 * The Boolean is returned boxed, with no default applied, exactly as native code supplies it.
	 */
	public java.lang.Boolean shouldIncludeDisabledAuthenticatorsInMenu (com.ts.mobile.sdk.PolicyAction p0, java.util.Map p1)
	{
		return n_shouldIncludeDisabledAuthenticatorsInMenu (p0, p1);
	}

	private native java.lang.Boolean n_shouldIncludeDisabledAuthenticatorsInMenu (com.ts.mobile.sdk.PolicyAction p0, java.util.Map p1);


	/**
	 * Returns the PromiseFuture produced by native code. Callers get their answer through that
	 * object, not as a plain value from this call.
	 */
	public com.ts.mobile.sdk.util.PromiseFuture selectAuthenticator (java.util.List p0, com.ts.mobile.sdk.PolicyAction p1, java.util.Map p2)
	{
		return n_selectAuthenticator (p0, p1, p2);
	}

	private native com.ts.mobile.sdk.util.PromiseFuture n_selectAuthenticator (java.util.List p0, com.ts.mobile.sdk.PolicyAction p1, java.util.Map p2);


	public com.ts.mobile.sdk.util.PromiseFuture processJsonData (org.json.JSONObject p0, com.ts.mobile.sdk.PolicyAction p1, java.util.Map p2)
	{
		return n_processJsonData (p0, p1, p2);
	}

	private native com.ts.mobile.sdk.util.PromiseFuture n_processJsonData (org.json.JSONObject p0, com.ts.mobile.sdk.PolicyAction p1, java.util.Map p2);


	/**
	 * The five arguments, in the order list, description, session, action, map, must match the JNI
	 * signature listed in __md_methods, or registering the native method fails.
	 */
	public com.ts.mobile.sdk.util.PromiseFuture selectAuthenticatorFallbackAction (java.util.List p0, com.ts.mobile.sdk.AuthenticatorDescription p1, com.ts.mobile.sdk.UIAuthenticatorSession p2, com.ts.mobile.sdk.PolicyAction p3, java.util.Map p4)
	{
		return n_selectAuthenticatorFallbackAction (p0, p1, p2, p3, p4);
	}

	private native com.ts.mobile.sdk.util.PromiseFuture n_selectAuthenticatorFallbackAction (java.util.List p0, com.ts.mobile.sdk.AuthenticatorDescription p1, com.ts.mobile.sdk.UIAuthenticatorSession p2, com.ts.mobile.sdk.PolicyAction p3, java.util.Map p4);


	public com.ts.mobile.sdk.util.PromiseFuture getInformationResponse (java.lang.String p0, java.lang.String p1, java.lang.String p2, com.ts.mobile.sdk.PolicyAction p3, java.util.Map p4)
	{
		return n_getInformationResponse (p0, p1, p2, p3, p4);
	}

	private native com.ts.mobile.sdk.util.PromiseFuture n_getInformationResponse (java.lang.String p0, java.lang.String p1, java.lang.String p2, com.ts.mobile.sdk.PolicyAction p3, java.util.Map p4);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add; monodroidClearReferences empties it without
		// discarding it.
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
