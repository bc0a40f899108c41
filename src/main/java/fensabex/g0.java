/*
 * Passes an authentication flow's UI requests from Java into managed code run by the Mono runtime.
 * These requests are choosing an authenticator, showing an information prompt, and starting or
 * ending an activity indicator. The static initializer registers the class and its method table
 * when the class loads. Each constructor then binds the new instance to a managed peer. Every
 * public method hands its arguments unchanged to a private native counterpart and returns whatever
 * that counterpart returns. A reference list keeps Java objects reachable for as long as the
 * managed side holds on to them.
 */
package fensabex;

public class g0
	extends ej
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each line has the form "native name:JNI signature:handler getter". The runtime uses these
	 * lines to bind each n_ method to its managed implementation, so a renamed or retyped n_
	 * method must be updated here as well.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_selectAuthenticator:(Ljava/util/List;Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)Lcom/ts/mobile/sdk/util/PromiseFuture;:GetSelectAuthenticator_Ljava_util_List_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler\n" +
			"n_getInformationResponse:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)Lcom/ts/mobile/sdk/util/PromiseFuture;:GetGetInformationResponse_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler\n" +
			"n_startActivityIndicator:(Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)V:GetStartActivityIndicator_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler\n" +
			"n_endActivityIndicator:(Lcom/ts/mobile/sdk/PolicyAction;Ljava/util/Map;)V:GetEndActivityIndicator_Lcom_ts_mobile_sdk_PolicyAction_Ljava_util_Map_Handler\n" +
			"";
		// Runs once at class initialization, before any instance exists, so the natives are bound
		// before the first call reaches them.
		mono.android.Runtime.register ("g0, Axa.Mobile.Droid.Phone", g0.class, __md_methods);
	}


	public g0 ()
	{
		super ();
		// Only an instance of exactly this class activates its peer here. For a subclass the test
		// fails, and activation is left to that subclass's own constructor, so one object never
		// gets two peers. The empty string means a managed constructor with no parameters.
		if (getClass () == g0.class)
			mono.android.TypeManager.Activate ("g0, Axa.Mobile.Droid.Phone", "", this, new java.lang.Object[] {  });
	}

	/**
	 * The PromiseFuture is produced entirely by the managed implementation; nothing on the Java
	 * side inspects or wraps it.
	 */
	public com.ts.mobile.sdk.util.PromiseFuture selectAuthenticator (java.util.List authenticators, com.ts.mobile.sdk.PolicyAction action, java.util.Map clientContext)
	{
		return n_selectAuthenticator (authenticators, action, clientContext);
	}

	private native com.ts.mobile.sdk.util.PromiseFuture n_selectAuthenticator (java.util.List authenticators, com.ts.mobile.sdk.PolicyAction action, java.util.Map clientContext);


	public com.ts.mobile.sdk.util.PromiseFuture getInformationResponse (java.lang.String title, java.lang.String text, java.lang.String continueText, com.ts.mobile.sdk.PolicyAction action, java.util.Map clientContext)
	{
		return n_getInformationResponse (title, text, continueText, action, clientContext);
	}

	private native com.ts.mobile.sdk.util.PromiseFuture n_getInformationResponse (java.lang.String title, java.lang.String text, java.lang.String continueText, com.ts.mobile.sdk.PolicyAction action, java.util.Map clientContext);


	public void startActivityIndicator (com.ts.mobile.sdk.PolicyAction action, java.util.Map clientContext)
	{
		n_startActivityIndicator (action, clientContext);
	}

	private native void n_startActivityIndicator (com.ts.mobile.sdk.PolicyAction action, java.util.Map clientContext);


	public void endActivityIndicator (com.ts.mobile.sdk.PolicyAction action, java.util.Map clientContext)
	{
		n_endActivityIndicator (action, clientContext);
	}

	private native void n_endActivityIndicator (com.ts.mobile.sdk.PolicyAction action, java.util.Map clientContext);

	/**
	 * Created on the first add. It holds strong references, so every added object stays reachable
	 * as long as this instance does.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list without discarding it. The null check lets this run safely before any
	 * object was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
